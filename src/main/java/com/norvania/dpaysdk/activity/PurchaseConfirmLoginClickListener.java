/*
 * Opens the login screen from the purchase confirm screen with the intent action set to the login
 * activity's third_party string; no result is requested back.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class PurchaseConfirmLoginClickListener implements android.view.View.OnClickListener {
    final DPayActivityPurchaseConfirm activity;

    PurchaseConfirmLoginClickListener(DPayActivityPurchaseConfirm l) {
        activity = l;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DPayActivityLogin.class);
        intent.setAction("com.norvania.dpaysdk.LoginActivity.third_party");
        activity.startActivity(intent);
    }
}
