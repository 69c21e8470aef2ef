/*
 * Shows the settlement screen for one goods item passed in the "extra_goods" extra: its name, unit
 * price, count and total, plus the account name and balance. initData must supply a goods object
 * before initViews runs, because initViews reads it with no null check. The pay button leads to
 * attemptPayment. With no coins it opens login. With a balance below the total it opens the top-up
 * screen under request code 11. Otherwise the inherited pendingTask sends the order built by
 * createRequest, and onResult handles the reply. The button stays disabled from the click until a
 * route returns or the order result arrives.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.entity.GoodsSummary;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.OrderDetailResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.QueryBalanceTask;
import com.norvania.dpaysdk.util.AmountUtil;

import java.util.ArrayList;

/**
 * 购买确认界面
 */
public class DPayActivityPurchaseConfirm extends DPayActivityBaseShoppingMall {

    private TextView goodsNameView;
    private TextView unitPriceView;
    private TextView goodsNumberView;
    private TextView totalPaymentView;
    private Button paymentButton;

    /* 用户名 */
    private TextView usernameView;
    /* 用户余额 */
    private TextView balanceView;

    /** 结算的商品 */
    private DPayGoods goods;
    /** 余额查询任务 */
    private QueryBalanceTask balanceRequest;

    /**
     * Callback given to the balance query task that onResume builds once and resubmits on every
     * resume while logged in.
     */
    private Action balanceListener = new PurchaseConfirmBalanceCallback(this);

    /** Shows the user info without a click action */
    final void showUserBalance(String userName, String balance) {
        this.showUserBalance(userName, balance, null);
    }

    /**
     * The balance text is parsed as HTML so the formatted resource can carry markup. A null
     * listener removes any earlier click handler, so the guest login link goes away once the user
     * has coins.
     */
    final void showUserBalance(String userName, String balance, View.OnClickListener listener) {
        this.usernameView.setText(userName);
        this.balanceView.setText(Html.fromHtml(balance));
        this.balanceView.setOnClickListener(listener);
    }

    final void attemptPayment() {
        // Disabled first so repeated taps cannot start a second order while one is in flight; each
        // branch below either re-enables it at once or leaves that to onResult.
        this.paymentButton.setEnabled(false);
        // Total is unit price times count in float, e.g. 2.5 × 3 = 7.5.
        float total = this.goods.getPrice() * this.goods.count;
        // Balance minus total, rounded to cents. With a balance of 10 and a total of 7.5 this is
        // 2.5 and payment proceeds. With a balance of 5 it is -2.5, so 2.5 is passed on as the
        // required amount.
        float change = (float) AmountUtil.roundToCents(DPaySdk.getRate() - total);
        // Without coins no request is made, so the button is re-enabled right after login is
        // launched.
        if (!DPaySdk.hasCoins()) {
            Intent intent = new Intent(DPayActivityPurchaseConfirm.this, DPayActivityLogin.class);
            intent.setAction("com.norvania.dpaysdk.LoginActivity.action_payment");
            startActivity(intent);
            this.paymentButton.setEnabled(true);
        } else if (change < 0) {
            Intent intent = new Intent(DPayActivityPurchaseConfirm.this,
                    DPayActivityBalanceNotEnough.class);
            intent.putExtra("extra_required_amount", Math.abs(change));
            this.startActivityForResult(intent, 11);
            this.paymentButton.setEnabled(true);
        } else {
            // The order task is created once and registered with the base, then reused by later
            // attempts.
            if (this.pendingTask == null) {
                this.pendingTask = new BindMailTask(this);
                this.addTask(this.pendingTask);
            }
            this.pendingTask.requestData();
        }
    }

    @Override
    protected final void initData() {
        // A missing extra or a null value shows a transport data error and closes the screen.
        if (this.getIntent().hasExtra("extra_goods")) {
            this.goods = (DPayGoods) this.getIntent().getExtras().get("extra_goods");
        }
        if (this.goods == null) {
            showMessage("dpay_transport_data_error");
            this.finish();
        }
    }

    @Override
    protected final void onResult(Object result, boolean cancelled) {
        // A cancelled result skips all message handling but still reaches the re-enable step
        // below.
        if (!cancelled) {
            OrderDetailResponse response = (OrderDetailResponse) result;
            // Success needs both the SUCCESS code and status 1. Only then are the cached account
            // totals replaced with the server's figures and the same goods passed to the success
            // screen.
            if (response.getResult() == ResultCode.SUCCESS && response.getStatus() == 1) {
                sdk.getAccountInfo().consumeTotal = response.getConsumeTotal();
                sdk.getAccountInfo().presentTotal = response.getPresentTotal();
                sdk.getAccountInfo().rechargeTotal = response.getRechargeTotal();
                Intent intent = new Intent(this, DPayActivityPurchaseSuccessed.class);
                intent.putExtra("extra_goods", this.goods);
                this.startActivity(intent);
                this.finish();
            } else if (response.getResult() == ResultCode.GOODS_PURCHASED) {
                showMessage("dpay_goods_has_purchased");
            } else {
                showRawToast(response.getResult().message);
            }
        }
        // Runs on every path, including cancellation, so the button is always usable again after a
        // reply.
        this.paymentButton.setEnabled(true);
    }

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_purchase_confirm");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_purchase_confirm");
    }

    @Override
    protected final void initViews() {
        super.initViews();
        this.paymentButton = (Button) this.findViewById(ResourceLookup.getViewId("dpay_btn_payment_now"));
        this.paymentButton.setOnClickListener(new PurchaseConfirmClickListener(this));
        this.usernameView = (TextView) findViewById(ResourceLookup.getViewId("dpay_tv_username"));
        this.balanceView = (TextView) findViewById(ResourceLookup.getViewId("dpay_tv_balance"));

        /* Initialize payment details */
        this.goodsNameView = (TextView) findViewById(ResourceLookup.getViewId("dpay_goods_name"));
        this.unitPriceView = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_tv_unit_price"));
        this.goodsNumberView = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_tv_goods_number"));
        this.totalPaymentView = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_total_payment"));
        this.goodsNameView.setText(this.goods.name);
        this.unitPriceView.setText(String.format(ResourceLookup.getString("dpay_goods_unit_price"),
                this.goods.getPrice(), DPaySdk.getAppInfo().getCurrencyName()));
        this.goodsNumberView.setText(String.format(ResourceLookup.getString("dpay_goods_number"),
                this.goods.count));
        this.totalPaymentView.setText(Html.fromHtml(String.format(ResourceLookup.getString("dpay_total_payment"),
                this.goods.getPrice() * this.goods.count, DPaySdk.getAppInfo().getCurrencyName())));
    }

    @Override
    protected final Object createRequest() {
        // The order always carries a one-element list built from this screen's goods.
        ArrayList<GoodsSummary> summaries = new ArrayList<GoodsSummary>();
        summaries.add(new GoodsSummary(this.goods));
        return ApiClient.requestOrder(summaries);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the top-up screen, payment is retried whatever the result code, but only
        // when the balance now covers the total. A total of 7.5 with a balance of 8 retries; with
        // a balance of 5 nothing happens.
        if (requestCode == 11) {
            float total = this.goods.getPrice() * this.goods.count;
            float rate = DPaySdk.getRate();
            if (total <= rate) {
                this.attemptPayment();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance query is submitted on each resume while logged in. The text below uses the
        // cached DPaySdk.getRate value straight away rather than waiting for the query.
        if (DPaySdk.hasCoins()) {
            if (this.balanceRequest == null) {
                this.balanceRequest = new QueryBalanceTask(this.balanceListener);
            }
            this.balanceRequest.submitUnnamed();
        }
        /* 账户剩余信息 */
        if (DPaySdk.hasCoins()) {
            this.showUserBalance(
                    DPaySdk.getUserId(),
                    String.format(ResourceLookup.getString("dpay_balance_colon"),
                            DPaySdk.getRate(), DPaySdk.getAppInfo().getCurrencyName()),
                    null);
        } else {
            // Guests see a welcome line and a login prompt that opens login when tapped.
            this.showUserBalance(
                    ResourceLookup.getString("dpay_tv_welcome"),
                    ResourceLookup.getString("dpay_tv_login"),
                    new PurchaseConfirmLoginClickListener(this));
        }
    }

}
