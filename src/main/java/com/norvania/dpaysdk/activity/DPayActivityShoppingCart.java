/*
 * Runs the shopping cart: it lists the cached goods for the current coins value through
 * CartAdapter, shows the user and balance, and keeps a running total. calculateTotal stores the
 * total in totalPrice, and checkout compares it with DPaySdk.getRate(). With no coins, checkout
 * sends the user to login; on a shortfall it opens the balance screen with request code 11;
 * otherwise the pending task asks for data, and createRequest builds an order from GoodsSummary
 * objects. onResult records new account totals and opens the success screen for a confirmed order,
 * or offers in dialog 1 to remove goods the server reports as already purchased.
 */
package com.norvania.dpaysdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;
import com.norvania.dpaysdk.adapter.CartAdapter;
import com.norvania.dpaysdk.adapter.CartChangeListener;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.entity.GoodsSummary;
import com.norvania.dpaysdk.entity.AccountInfo;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.OrderDetailResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.QueryBalanceTask;
import com.norvania.dpaysdk.util.AmountUtil;

import java.util.ArrayList;

public class DPayActivityShoppingCart extends DPayActivityBase {

    CartAdapter goodsAdapter;
    TextView totalPaymentText;
    private TextView usernameText;
    private TextView balanceText;
    private Button payButton;
    private ListView goodsList;
    /**
     * Holds the last calculateTotal result; checkout and onActivityResult read it, so it is only
     * as current as the latest calculateTotal call.
     */
    private float totalPrice;
    private QueryBalanceTask balancePoller;
    private Action balanceListener = new ShoppingCartUserInfoCallback(this);
    /**
     * Handed to the adapter in initContent so cart changes reach ShoppingCartTotalUpdater.
     */
    private CartChangeListener cartListener = new ShoppingCartTotalUpdater(this);

    final void setUserInfo(String userName, String balance, View.OnClickListener listener) {
        usernameText.setText(userName);
        balanceText.setText(Html.fromHtml(balance));
        balanceText.setOnClickListener(listener);
    }

    /**
     * Sums price times count over the cached goods; example: 1.5 × 2 plus 3.0 × 1 gives 6.0, and
     * an empty cart gives 0.
     */
    final float calculateTotal() {
        totalPrice = 0;
        for (DPayGoods item : GoodsCache.getInstance().getGoodsList(DPaySdk.getCoins())) {
            float price = item.getPrice();
            totalPrice += price * item.count;
        }
        return totalPrice;
    }

    final void checkout() {
        ArrayList<DPayGoods> goodsList = GoodsCache.getInstance().getGoodsList(DPaySdk.getCoins());
        if (goodsList.size() > 0) {
            // The button is disabled to block repeat taps; the login and shortfall branches
            // re-enable it at once, and the order branch leaves it to onResult.
            payButton.setEnabled(false);
            // Balance minus total, rounded to cents: a rate of 5.00 and a total of 6.00 give
            // -1.00, and 1.00 is sent as the required amount.
            float available = (float) AmountUtil.roundToCents(DPaySdk.getRate() - totalPrice);
            // A coins value of 0 sends the user to login with the payment action instead of
            // placing an order.
            if (DPaySdk.getCoins() == 0) {
                Intent intent = new Intent(this, DPayActivityLogin.class);
                intent.setAction("com.norvania.dpaysdk.LoginActivity.action_payment");
                this.startActivity(intent);
                payButton.setEnabled(true);
            } else if (available < 0) {
                Intent intent = new Intent(this, DPayActivityBalanceNotEnough.class);
                intent.putExtra("extra_required_amount", Math.abs(available));
                this.startActivityForResult(intent, 11);
                payButton.setEnabled(true);
            } else {
                // The task is created and registered once, then reused for each checkout.
                if (pendingTask == null) {
                    pendingTask = new BindMailTask(this);
                    this.addTask(pendingTask);
                }
                pendingTask.requestData();
            }
        } else {
            // An empty cart only shows a message and leaves the button as it was.
            this.showMessage("dpay_has_no_purchases");
        }
    }

    @Override
    protected final void onResult(Object result, boolean hasError) {
        if (!hasError) {
            OrderDetailResponse response = (OrderDetailResponse) result;
            // Both SUCCESS and status 1 are needed; SUCCESS with any other status falls through to
            // the toast branch.
            if (response.getResult() == ResultCode.SUCCESS && response.getStatus() == 1) {
                AccountInfo accountInfo = this.sdk.getAccountInfo();
                accountInfo.consumeTotal = response.getConsumeTotal();
                accountInfo.presentTotal = response.getPresentTotal();
                accountInfo.rechargeTotal = response.getRechargeTotal();
                this.startActivity(new Intent(this, DPayActivityPurchaseSuccessed.class));
                this.finish();
            } else if (response.getResult() == ResultCode.GOODS_PURCHASED) {
                // The ids go through a Bundle because dialog 1 is built in onCreateDialog(int,
                // Bundle); the old dialog is dropped so that it is built again with these ids.
                Bundle bundle = new Bundle();
                bundle.putString("missed_goods_ids", response.getErrorPid());
                this.removeDialog(1);
                this.showDialog(1, bundle);
            } else {
                this.showRawToast(response.getResult().message);
            }
        }
        // Runs for every outcome, including hasError, ending the disable started in checkout.
        payButton.setEnabled(true);
    }

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_shopping_cart");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_shopping_cart");
    }

    @Override
    protected final void initViews() {
        usernameText = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_hello"));
        balanceText = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_tv_balance"));
        totalPaymentText = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_total_payment"));
        payButton = (Button) this.findViewById(ResourceLookup.getViewId("dpay_btn_payment_now"));
        payButton.setOnClickListener(new ShoppingCartCheckoutClickListener(this));
        goodsList = (ListView) findViewById(ResourceLookup.getViewId("dpay_listview"));
        // No adapter until initContent sets the real one.
        goodsList.setAdapter(null);
    }

    @Override
    protected final void initContent() {
        // A new adapter is built on every initContent and wired to the cart listener before it is
        // attached.
        goodsAdapter = new CartAdapter(this);
        goodsAdapter.setChangeListener(cartListener);
        goodsList.setAdapter(goodsAdapter);
        goodsList.setOnItemClickListener(new ShoppingCartItemClickListener(this));
    }

    @Override
    protected final Object createRequest() {
        // Each cached item becomes a GoodsSummary, and the order request is built from that list.
        ArrayList<DPayGoods> rawList = GoodsCache.getInstance().getGoodsList(DPaySdk.getCoins());
        ArrayList<GoodsSummary> summaryList = new ArrayList<GoodsSummary>();
        for (DPayGoods item : rawList) {
            summaryList.add(new GoodsSummary(item));
        }
        return ApiClient.requestOrder(summaryList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                // After the balance screen returns, whatever its result code, checkout is retried
                // only when the balance now covers the stored total.
                if (totalPrice <= DPaySdk.getRate()) {
                    checkout();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                // The ids come from the Bundle that onResult passes with showDialog, and they are
                // handed to the listener behind the confirm label.
                final String missedGoodsIds = args.getString("missed_goods_ids");
                dialog = new AlertDialog.Builder(this)
                        .setMessage(ResourceLookup.getString("dpay_purchased_goods_removed_tip"))
                        .setPositiveButton(ResourceLookup.getString("dpay_cancel"),
                                new ShoppingCartDismissListener(this))
                        .setNegativeButton(ResourceLookup.getString("dpay_confirm"),
                                new ShoppingCartRemoveListener(this, missedGoodsIds))
                        .create();
                break;
            default:
                dialog = super.onCreateDialog(id, args);
                break;
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DPaySdk.hasCoins()) {
            if (balancePoller == null) {
                balancePoller = new QueryBalanceTask(balanceListener);
            }
            // Built once and resubmitted on every resume so the balance is queried again.
            balancePoller.submitUnnamed();
        }

        if (DPaySdk.hasCoins()) {
            this.setUserInfo(String.format(ResourceLookup.getString("dpay_tv_hello"), DPaySdk.getUserId()),
                    String.format(ResourceLookup.getString("dpay_tv_user_balance"),
                            DPaySdk.getRate(), DPaySdk.getAppInfo().getCurrencyUnit()), null);
        } else {
            setUserInfo(ResourceLookup.getString("dpay_tv_welcome"),
                    ResourceLookup.getString("dpay_tv_login"),
                    new ShoppingCartLoginClickListener(this));
        }
        // The total is recomputed on each resume, so cart changes made on other screens show here;
        // it is formatted with the currency unit and rendered as HTML.
        totalPaymentText.setText(Html.fromHtml(String.format(ResourceLookup.getString("dpay_total_payment"), calculateTotal(), DPaySdk.getAppInfo().getCurrencyUnit())));
    }


}
