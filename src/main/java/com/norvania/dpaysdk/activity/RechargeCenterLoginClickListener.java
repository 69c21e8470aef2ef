/*
 * Click listener holding one DPayActivityRechargeCenter; each click calls that activity's
 * startLogin, and the listener adds no state or checks of its own.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class RechargeCenterLoginClickListener implements android.view.View.OnClickListener {
    final DPayActivityRechargeCenter activity;

    RechargeCenterLoginClickListener(DPayActivityRechargeCenter center) {
        activity = center;
    }

    @Override
    public void onClick(View view) {
        // Tapped while logged out: opens the login screen.
        activity.startLogin();
    }

}
