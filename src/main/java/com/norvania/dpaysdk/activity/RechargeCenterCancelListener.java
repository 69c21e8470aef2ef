/*
 * Cancel listener for a recharge center dialog: cancelling it, for example with the Back key,
 * closes the whole activity.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;

final class RechargeCenterCancelListener implements android.content.DialogInterface.OnCancelListener {

    final DPayActivityRechargeCenter activity;

    RechargeCenterCancelListener(DPayActivityRechargeCenter center) {
        activity = center;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
