/*
 * Dialog button listener that sends the user from the recharge center to the login screen with the
 * third_party action, started for a result with request code 12 so the recharge center receives
 * the outcome in onActivityResult.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class RechargeCenterLoginDialogListener implements android.content.DialogInterface.OnClickListener {
    final DPayActivityRechargeCenter activity;

    RechargeCenterLoginDialogListener(DPayActivityRechargeCenter center) {
        activity = center;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DPayActivityLogin.class);
        intent.setAction("com.norvania.dpaysdk.LoginActivity.third_party");
        activity.startActivityForResult(intent, 12);
    }

}
