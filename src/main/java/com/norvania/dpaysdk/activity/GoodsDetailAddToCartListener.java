/*
 * Click handler on the goods detail screen that adds the shown goods to the cart, refreshes the
 * cart badge and reports success.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;

final class GoodsDetailAddToCartListener implements View.OnClickListener {
    final DPayActivityGoodsDetail detail;

    GoodsDetailAddToCartListener(DPayActivityGoodsDetail goodsDetailActivity) {
        this.detail = goodsDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // No containment check is made here; what a repeat add does depends on
        // GoodsCache.addGoods. The cart key is DPaySdk.getCoins().
        GoodsCache.getInstance().addGoods(DPaySdk.getCoins(), this.detail.goods);
        this.detail.updateCartBadge();
        this.detail.showMessage("dpay_add_shopping_cart_success");
    }
}
