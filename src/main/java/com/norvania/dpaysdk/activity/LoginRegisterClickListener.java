/*
 * Opens the registration screen for a result with request code 11, so the login activity receives
 * the outcome in onActivityResult.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class LoginRegisterClickListener implements android.view.View.OnClickListener {

    final DPayActivityLogin activity;

    LoginRegisterClickListener(DPayActivityLogin l) {
        activity = l;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, DPayActivityRegist.class), 11);
    }

}
