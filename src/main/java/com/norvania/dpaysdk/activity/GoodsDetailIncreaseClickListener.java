/*
 * Plus button handler on the goods detail screen. It raises the quantity field by one and keeps
 * goods.count in step.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

import com.norvania.dpaysdk.resource.ResourceLookup;

final class GoodsDetailIncreaseClickListener implements View.OnClickListener {
    final DPayActivityGoodsDetail detail;

    GoodsDetailIncreaseClickListener(DPayActivityGoodsDetail goodsDetailActivity) {
        this.detail = goodsDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Integer.valueOf throws on empty or non-numeric text; the quantity watcher keeps the
        // field from staying empty.
        int quantity = Integer.valueOf(this.detail.quantityEdit.getText().toString().trim());
        // For example, 5 becomes 6 and count becomes 6. At exactly 999999 the field is left
        // unchanged and the dpay_max_number string is shown as a toast.
        if (quantity != 999999) {
            int newQuantity = quantity + 1;
            this.detail.quantityEdit.setText(String.valueOf(newQuantity));
            this.detail.goods.count = newQuantity;
            return;
        }
        this.detail.showRawToast(ResourceLookup.getString("dpay_max_number"));
    }
}
