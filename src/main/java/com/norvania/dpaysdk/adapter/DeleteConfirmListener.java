/*
 * Deletes a cart item after the user confirms. It removes the entry by position from the
 * GoodsCache list for the current getCoins() key. It then notifies the change listener and
 * refreshes the adapter so the row disappears.
 */
package com.norvania.dpaysdk.adapter;

import android.content.DialogInterface;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.entity.DPayGoods;

/**
 * Listener for delete confirmed.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Parent listener reference.
     */
    final CartDeleteListener parent;
    private final int position;
    private final DPayGoods goods;

    /**
     * @param parent Parent listener.
     * @param position The position
     * @param goods Goods
     */
    DeleteConfirmListener(CartDeleteListener parent, int position, DPayGoods goods) {
        this.parent = parent;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The removal uses the position captured when the row was bound; the goods object is kept
        // but not used for it.
        parent.adapter.cartManager.removeGoods(DPaySdk.getCoins(),  position);

        if (parent.adapter.changeListener != null) {
            parent.adapter.changeListener.onCartChanged();
        }
        // This makes the list call getCount and getView again, which read the changed cache.
        parent.adapter.notifyDataSetChanged();
    }
}
