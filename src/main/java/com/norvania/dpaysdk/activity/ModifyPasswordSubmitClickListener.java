/*
 * Submit handler for the password change screen: on valid input it disables the clicked view,
 * creates and registers activity.pendingTask the first time, then calls requestData on it.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class ModifyPasswordSubmitClickListener implements android.view.View.OnClickListener {
    final DPayActivityModifyPassWord activity;

    ModifyPasswordSubmitClickListener(DPayActivityModifyPassWord l) {
        activity = l;
    }

    @Override
    public final void onClick(View v) {
        if (activity.validateInputs()) {
            v.setEnabled(false);
            // Reusing the one task means repeat submits do not register duplicates through
            // addTask.
            if (activity.pendingTask == null) {
                activity.pendingTask = new BindMailTask(activity);
                activity.addTask(activity.pendingTask);
            }

            activity.pendingTask.requestData();
        }
    }
}
