/*
 * Click listener that starts a logout on its DPayActivityUserCenter; the listener keeps no flag of
 * its own, so the clicked view's enabled state is the only guard.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class UserCenterLogoutClickListener implements View.OnClickListener {
    final DPayActivityUserCenter userCenter;

    UserCenterLogoutClickListener(DPayActivityUserCenter userctr) {
        this.userCenter = userctr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Disabled before the logout so repeated taps start no second one; nothing here enables
        // it again.
        view.setEnabled(false);
        this.userCenter.logout();
    }
}
