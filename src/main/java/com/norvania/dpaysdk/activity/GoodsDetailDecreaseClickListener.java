/*
 * Minus button handler on the goods detail screen that lowers the quantity field by one, never
 * below 1.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class GoodsDetailDecreaseClickListener implements View.OnClickListener {
    final DPayActivityGoodsDetail detail;

    GoodsDetailDecreaseClickListener(DPayActivityGoodsDetail goodsDetailActivity) {
        this.detail = goodsDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Integer.valueOf throws on empty or non-numeric text; GoodsDetailQuantityWatcher resets
        // an empty field to 1.
        int quantity = Integer.valueOf(this.detail.quantityEdit.getText().toString().trim());
        // For example, 3 becomes 2, while 1 stays 1 and the field is left unchanged.
        if (quantity > 1) {
            quantity--;
            this.detail.quantityEdit.setText(String.valueOf(quantity));
        }
        // Written on every click, including when the value did not change.
        this.detail.goods.count = quantity;
    }
}
