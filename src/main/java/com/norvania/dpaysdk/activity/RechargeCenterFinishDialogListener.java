/*
 * Dialog button listener that closes the recharge center activity, whichever button was pressed.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;

final class RechargeCenterFinishDialogListener implements android.content.DialogInterface.OnClickListener {

    final DPayActivityRechargeCenter activity;

    RechargeCenterFinishDialogListener(DPayActivityRechargeCenter center) {
        activity = center;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
