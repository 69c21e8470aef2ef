/*
 * Raises one cart item's quantity by one, shows the new count in the row's number field, and
 * notifies the adapter's change listener. The count stops at 999999; a click at that value shows a
 * toast instead.
 */
package com.norvania.dpaysdk.adapter;

import android.view.View;
import android.widget.Toast;

import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.resource.ResourceLookup;

/**
 * Listener for increase the number.
 */
final class CartIncreaseListener implements View.OnClickListener {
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
    CartIncreaseListener(CartAdapter adapter, DPayGoods goods, CartItemHolder holder) {
        this.adapter = adapter;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Because this test is for exact equality, the count rises to 999999 and then stays there;
        // a count that starts above the cap is not stopped.
        if (goods.count != 999999) {
            goods.count++;
            holder.numberField.setText((new StringBuilder(String
                    .valueOf(goods.count)).toString()));

            // The listener is optional; without one the field still updates, but nothing else
            // hears of the change.
            if (adapter.changeListener != null) {
                adapter.changeListener.onCartChanged();
            }
        } else {
            Toast.makeText(adapter.context,
                    ResourceLookup.getString("dpay_max_number"),
                    Toast.LENGTH_SHORT).show();
        }

    }

}
