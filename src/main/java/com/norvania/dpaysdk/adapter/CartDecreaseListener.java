package com.norvania.dpaysdk.adapter;

import android.view.View;

import com.norvania.dpaysdk.entity.DPayGoods;

/**
 * Listener for decreasing the number.
 */
final class CartDecreaseListener implements View.OnClickListener {
    /**
     * Parent adapter.
     */
    final CartAdapter adapter;
    private final DPayGoods goods;
    private final CartItemHolder holder;

    /**
     * Constructor.
     * 
     * @param adapter Adapter
     * @param goods The goods
     * @param holder View holder
     */
    CartDecreaseListener(CartAdapter adapter, DPayGoods goods, CartItemHolder holder) {
        this.adapter = adapter;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The count never drops below 1. At 1, the click still rewrites the field and notifies the
        // listener.
        if (goods.count > 1) {
            goods.count--;
        }
        // The field is refreshed from the goods object, so it shows the stored count even when
        // that count did not change.
        holder.numberField.setText(new StringBuilder(String.valueOf(goods.count)).toString());
        if (adapter.changeListener != null) {
            adapter.changeListener.onCartChanged();
        }
    }

}
