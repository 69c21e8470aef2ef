/*
 * Shows the purchase-success screen: the bought goods, their total cost, and the user name and
 * balance. With an "extra_goods" extra it lists that single item. Without it, it lists the cart
 * cached in GoodsCache for the current coins account, then takes that list out of the cache and
 * refreshes the cart badge. The balance is queried again on every resume.
 */
package com.norvania.dpaysdk.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;
import com.norvania.dpaysdk.ViewBuilder;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.QueryBalanceTask;

import java.util.ArrayList;

/**
 * 购买成功界面
 */
public class DPayActivityPurchaseSuccessed extends DPayActivityBaseShoppingMall {

    private Button backButton;

    /* 用户名 */
    private TextView usernameView;
    /* 用户余额 */
    TextView balanceView;
    /* 累计消费 */
    private TextView totalCostView;
    /* 购买列表 */
    private LinearLayout goodsContainer;

    /** 单独购买的商品 */
    private DPayGoods goods;
    /** 余额查询任务 */
    private QueryBalanceTask balanceRequest;

    /**
     * Callback for the balance query that onResume builds once and resubmits.
     */
    private Action balanceListener = new PurchaseSuccessBalanceCallback(this);

    @Override
    protected final void initData() {
        // A missing extra is not an error here: a null goods selects the cart path in initViews.
        if (this.getIntent().hasExtra("extra_goods")) {
            this.goods = (DPayGoods) this.getIntent().getExtras().get("extra_goods");
        }
    }

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_purchase_successed");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_purchase_successed");
    }

    @Override
    protected final void initViews() {
        super.initViews();
        this.backButton = (Button) this.findViewById(
                ResourceLookup.getViewId("dpay_btn_back_shopping_mall"));
        this.backButton.setOnClickListener(new PurchaseSuccessShoppingClickListener(this));
        this.usernameView = (TextView) findViewById(ResourceLookup.getViewId("dpay_tv_username"));
        this.balanceView = (TextView) findViewById(ResourceLookup.getViewId("dpay_tv_balance"));

        /* Initialize payment details */
        this.totalCostView = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_total_payment"));
        this.goodsContainer = (LinearLayout) this.findViewById(ResourceLookup.getViewId("dpay_ll_purchase"));

        ArrayList<DPayGoods> goodsList;
        // A null goods means the cart path: the cached list for the current coins account.
        // Otherwise the single goods is wrapped in a list.
        if (this.goods == null) {
            goodsList = GoodsCache.getInstance().getGoodsList(DPaySdk.getCoins());
        } else {
            goodsList = new ArrayList<DPayGoods>();
            goodsList.add(this.goods);
        }
        // Clearing first keeps rows from piling up if initViews runs again.
        this.goodsContainer.removeAllViews();
        float totalPayment = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            DPayGoods goods = goodsList.get(i);
            // The total accumulates price × count per item, e.g. items of 2.0×3 and 1.5×2 give
            // 9.0.
            totalPayment += goods.getPrice() * goods.count;
            LayoutInflater inflater = LayoutInflater.from(this);
            // Each row is inflated without a parent and then appended to the container.
            View itemLayout = inflater.inflate(
                    ResourceLookup.getLayoutId("dpay_purchase_successed_item"),
                    null);
            TextView goodsNameView = (TextView) itemLayout.findViewById(ResourceLookup.getViewId("dpay_goods_name"));
            TextView goodsInfoView = (TextView) itemLayout.findViewById(ResourceLookup.getViewId("dpay_tv_purchase_info"));
            goodsNameView.setText(goods.name);
            goodsInfoView.setText(String.format(
                    ResourceLookup.getString("dpay_goods_number"), goods.count));
            this.goodsContainer.addView(itemLayout);
            // Dividers go only between rows: three rows get two dividers.
            if (i < goodsList.size() - 1) {
                this.goodsContainer.addView(ViewBuilder.createDivider(this));
            }
        }
        this.totalCostView.setText(
                Html.fromHtml(String.format(ResourceLookup.getString("dpay_total_cost"), totalPayment,
                        DPaySdk.getAppInfo().getCurrencyUnit(), DPaySdk.getAppInfo().getCurrencyName()))
        );

        // Only the cart path empties the cached cart, and only after its rows have been drawn from
        // the list read above.
        if (this.goods == null) {
            GoodsCache.getInstance().takeGoodsList(DPaySdk.getCoins());
            this.updateCartBadge();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DPaySdk.hasCoins()) {
            if (this.balanceRequest == null) {
                this.balanceRequest = new QueryBalanceTask(this.balanceListener);
            }
            this.balanceRequest.submitUnnamed();
        }
        // Unlike the confirm screen there is no guest branch: the user id and cached balance are
        // always shown.
        this.usernameView.setText(DPaySdk.getUserId());
        this.balanceView.setText(
                Html.fromHtml(String.format(
                        ResourceLookup.getString("dpay_balance_colon"),
                        DPaySdk.getRate(), DPaySdk.getAppInfo().getCurrencyName())));
    }

}
