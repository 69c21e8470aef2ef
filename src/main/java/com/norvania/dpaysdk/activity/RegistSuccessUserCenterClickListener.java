/*
 * Moves from the registration success page to the user center and finishes the success page, so it
 * is dropped from the back stack.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class RegistSuccessUserCenterClickListener implements android.view.View.OnClickListener {
    final DPayActivityRegistSuccess activity;

    RegistSuccessUserCenterClickListener(DPayActivityRegistSuccess success) {
        activity = success;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity,
                DPayActivityUserCenter.class));
        activity.finish();
    }

}
