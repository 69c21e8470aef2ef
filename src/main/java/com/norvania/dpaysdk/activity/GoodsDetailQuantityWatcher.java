/*
 * Keeps the goods detail quantity field and goods.count in step as the user types. Empty or
 * non-positive input is forced back to 1.
 */
package com.norvania.dpaysdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class GoodsDetailQuantityWatcher implements TextWatcher {
    final DPayActivityGoodsDetail detail;

    GoodsDetailQuantityWatcher(DPayActivityGoodsDetail goodsDetailActivity) {
        this.detail = goodsDetailActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s; both hold the same text during this callback.
        String text = this.detail.quantityEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            int quantity = Integer.parseInt(text);
            // For example, typing 0 sets count to 1 and rewrites the field. That setText fires
            // this callback again, which then finds 1 and stops.
            if (quantity <= 0) {
                this.detail.goods.count = 1;
                this.detail.quantityEdit.setText(String.valueOf(1));
            } else if (quantity != this.detail.goods.count) {
                this.detail.goods.count = quantity;
            }
        } else {
            // Clearing the field puts 1 back at once, which keeps the plus and minus listeners'
            // Integer.valueOf from seeing empty text.
            this.detail.goods.count = 1;
            this.detail.quantityEdit.setText(String.valueOf(1));
        }
    }
}
