package com.norvania.dpaysdk.activity;

import android.view.View;

final class UserCenterQuaternaryClickListener implements View.OnClickListener {
    final DPayActivityUserCenter userCenter;

    UserCenterQuaternaryClickListener(DPayActivityUserCenter dPayActivityUserCenter) {
        this.userCenter = dPayActivityUserCenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Forwards to the activity's static handler so the click logic stays inside
        // DPayActivityUserCenter.
        DPayActivityUserCenter.openBindMail(this.userCenter);
    }
}
