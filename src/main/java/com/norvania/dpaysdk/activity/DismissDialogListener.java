/*
 * Dialog button listener whose click dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final DPayActivityBase activity;

    DismissDialogListener(DPayActivityBase d) {
        activity = d;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
