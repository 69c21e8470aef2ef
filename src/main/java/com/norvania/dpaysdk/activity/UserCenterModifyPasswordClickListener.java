/*
 * Click listener for a DPayActivityUserCenter; each click calls
 * DPayActivityUserCenter.openModifyPassword with the activity given at construction, and the
 * clicked view itself is never used.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class UserCenterModifyPasswordClickListener implements View.OnClickListener {
    final DPayActivityUserCenter userCenter;

    UserCenterModifyPasswordClickListener(DPayActivityUserCenter dPayActivityUserCenter) {
        this.userCenter = dPayActivityUserCenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The click logic stays in the activity's static handler; this class only forwards to it.
        DPayActivityUserCenter.openModifyPassword(this.userCenter);
    }
}
