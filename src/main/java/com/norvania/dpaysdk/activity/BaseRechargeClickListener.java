/*
 * Click handler for the base activity that closes its navigation popup and then opens the recharge
 * center screen.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class BaseRechargeClickListener implements View.OnClickListener {
    final DPayActivityBase activity;

    BaseRechargeClickListener(DPayActivityBase activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The popup is closed first, so it is not left showing when the recharge screen returns
        // here.
        this.activity.navigation.dismissPopup();
        this.activity.startActivity(new Intent(this.activity, DPayActivityRechargeCenter.class));
    }
}
