/*
 * Login button handler: when the form validates, the button is disabled to block repeat
 * submissions and DPayActivityLogin.startLoginTask starts the login.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class LoginSubmitClickListener implements android.view.View.OnClickListener {
    final DPayActivityLogin activity;

    LoginSubmitClickListener(DPayActivityLogin l) {
        activity = l;
    }

    @Override
    public final void onClick(View view) {
        if (activity.validateInput()) {
            activity.loginButton.setEnabled(false);
            DPayActivityLogin.startLoginTask(activity);
        }
    }
}
