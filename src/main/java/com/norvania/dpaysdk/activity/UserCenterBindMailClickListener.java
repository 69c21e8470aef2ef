/*
 * Click listener kept by a DPayActivityUserCenter for its bind-mail control; every click, with no
 * guard against repeated taps, calls openBindMail with the activity given at construction.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class UserCenterBindMailClickListener implements View.OnClickListener {
    final DPayActivityUserCenter userCenter;

    UserCenterBindMailClickListener(DPayActivityUserCenter dPayActivityUserCenter) {
        this.userCenter = dPayActivityUserCenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Forwards to the activity's static handler so the click logic stays inside
        // DPayActivityUserCenter.
        DPayActivityUserCenter.openBindMail(this.userCenter);
    }
}
