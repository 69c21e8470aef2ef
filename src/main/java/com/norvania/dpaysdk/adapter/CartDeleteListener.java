/*
 * Asks for confirmation before removing a cart row. The click opens an AlertDialog. Its button
 * labelled cancel runs DeleteCancelListener, which only dismisses the dialog. Its button labelled
 * confirm runs DeleteConfirmListener, which gets the position and goods captured at bind time.
 */
package com.norvania.dpaysdk.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.resource.ResourceLookup;

/**
 * Listener for deleting a cart item.
 */
final class CartDeleteListener implements View.OnClickListener {
    /**
     * Parent adapter.
     */
    final CartAdapter adapter;
    /**
     * This is the row position at the time getView ran; it is passed on to the confirm listener to
     * do the removal.
     */
    private final int position;
    private final DPayGoods goods;

    /**
     * Constructor.
     * 
     * @param adapter Adapter
     * @param position position
     * @param goods The goods
     */
    CartDeleteListener(CartAdapter adapter, int position, DPayGoods goods) {
        this.adapter = adapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public final void onClick(View v) {
        // The cancel label is on the positive button and the confirm label on the negative one, so
        // the action depends on the listener, not the button role.
        new AlertDialog.Builder(adapter.context).setMessage(ResourceLookup.getString("dpay_confirm_delete"))
                .setPositiveButton(ResourceLookup.getString("dpay_cancel"), new DeleteCancelListener(this))
                .setNegativeButton(ResourceLookup.getString("dpay_confirm"),
                        new DeleteConfirmListener(this, position, goods))
                .create().show();
    }

}
