/*
 * Click listener for a DPayActivityUserCenter; each click calls
 * DPayActivityUserCenter.openRechargeCenter with the activity given at construction, ignoring the
 * clicked view.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class UserCenterRechargeClickListener implements View.OnClickListener {
    final DPayActivityUserCenter userCenter;

    UserCenterRechargeClickListener(DPayActivityUserCenter dPayActivityUserCenter) {
        this.userCenter = dPayActivityUserCenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This click is forwarded to the activity's static handler, which holds all of its logic.
        DPayActivityUserCenter.openRechargeCenter(this.userCenter);
    }
}
