/*
 * Dialog button listener built with the recharge activity's SmsReceiver; its click dismisses the
 * dialog.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;

final class RechargeSmsDialogListener implements android.content.DialogInterface.OnClickListener {
    final DPayActivityRecharge.SmsReceiver receiver;

    RechargeSmsDialogListener(DPayActivityRecharge.SmsReceiver smsreceiver) {
        receiver = smsreceiver;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
