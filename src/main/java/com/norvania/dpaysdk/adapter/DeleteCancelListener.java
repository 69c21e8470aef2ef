package com.norvania.dpaysdk.adapter;

import android.content.DialogInterface;

/**
 * Listener for delete cancelled.
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {
    /**
     * Parent listener reference.
     */
    final CartDeleteListener parent;

    /**
     * @param parent Parent listener.
     */
    DeleteCancelListener(CartDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and leaves the cart unchanged.
        dialog.dismiss();
    }
}
