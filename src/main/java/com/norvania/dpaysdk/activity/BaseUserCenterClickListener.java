/*
 * Click handler for the base activity's user center entry. It sends the user either to the user
 * center or to third-party login.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

import com.norvania.dpaysdk.DPaySdk;

final class BaseUserCenterClickListener implements View.OnClickListener {
    final DPayActivityBase activity;

    BaseUserCenterClickListener(DPayActivityBase dPayActivityBase) {
        this.activity = dPayActivityBase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.navigation.dismissPopup();
        // When DPaySdk.hasCoins() is false, the activity's third-party login flow runs instead of
        // opening the user center.
        if (DPaySdk.hasCoins()) {
            this.activity.startActivity(new Intent(this.activity, DPayActivityUserCenter.class));
        } else {
            this.activity.goToThirdPartyLogin();
        }
    }
}
