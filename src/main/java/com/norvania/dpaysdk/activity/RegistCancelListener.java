/*
 * When the registration dialog is cancelled, cancels the registration task by its tag and sets the
 * username hint back to the default text.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;

import com.norvania.dpaysdk.resource.ResourceLookup;

final class RegistCancelListener implements android.content.DialogInterface.OnCancelListener {

    final DPayActivityRegist activity;

    RegistCancelListener(DPayActivityRegist regist) {
        activity = regist;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel takes an array of tags; here it holds only DPayActivityRegist.TAG.
        activity.registTask.cancel(new String[] {
            DPayActivityRegist.TAG
        });
        activity.userInput.setHint(ResourceLookup.getString("dpay_input_username_hint"));
    }
}
