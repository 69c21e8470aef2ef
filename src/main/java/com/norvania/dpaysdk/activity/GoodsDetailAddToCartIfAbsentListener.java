/*
 * Click handler on the goods detail screen that adds the shown goods to the cart only if it is not
 * already there. A message reports which case happened.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;

final class GoodsDetailAddToCartIfAbsentListener implements View.OnClickListener {
    final DPayActivityGoodsDetail detail;

    GoodsDetailAddToCartIfAbsentListener(DPayActivityGoodsDetail goodsDetailActivity) {
        this.detail = goodsDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The cart is keyed by the value from DPaySdk.getCoins().
        GoodsCache cache = GoodsCache.getInstance();
        int userId = DPaySdk.getCoins();
        // When the goods is absent, it is added, the cart badge is refreshed and a success message
        // shown. Otherwise only the already-exists message is shown.
        if (!cache.containsGoods(userId, this.detail.goods)) {
            cache.addGoods(userId, this.detail.goods);
            this.detail.updateCartBadge();
            this.detail.showMessage("dpay_add_shopping_cart_success");
            return;
        }
        this.detail.showMessage("dpay_has_exist_good");
    }
}
