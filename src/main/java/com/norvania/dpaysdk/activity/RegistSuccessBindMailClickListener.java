/*
 * Opens the bind mail screen from the registration success page and finishes that page, so Back
 * does not return to it.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class RegistSuccessBindMailClickListener implements android.view.View.OnClickListener {
    final DPayActivityRegistSuccess activity;

    RegistSuccessBindMailClickListener(DPayActivityRegistSuccess s) {
        activity = s;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, DPayActivityBindMail.class));
        activity.finish();
    }
}
