/*
 * Click handler that closes the AlertDialog it was built with.
 */
package com.norvania.dpaysdk.activity;

import android.app.AlertDialog;
import android.view.View;

final class MallDialogDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final DPayActivityShoppingMall mall;

    MallDialogDismissListener(DPayActivityShoppingMall mall, AlertDialog dialog) {
        this.mall = mall;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Acts only on the dialog passed in; the mall reference is not used here.
        this.dialog.dismiss();
    }
}
