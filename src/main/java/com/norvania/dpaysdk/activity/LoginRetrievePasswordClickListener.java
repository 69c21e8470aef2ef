/*
 * Click listener that opens the password retrieval screen from the login activity, started plainly
 * with no result expected back.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class LoginRetrievePasswordClickListener implements android.view.View.OnClickListener {

    final DPayActivityLogin activity;

    LoginRetrievePasswordClickListener(DPayActivityLogin l) {
        activity = l;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, DPayActivityRetrievePassword.class));
    }
}
