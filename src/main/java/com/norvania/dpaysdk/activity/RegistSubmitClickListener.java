/*
 * Registration submit handler: on valid input the clicked view is disabled, pendingTask is created
 * and registered with addTask the first time, and requestData is called on it for each valid
 * click.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class RegistSubmitClickListener implements android.view.View.OnClickListener {
    final DPayActivityRegist activity;

    RegistSubmitClickListener(DPayActivityRegist regist) {
        activity = regist;
    }

    @Override
    public final void onClick(View view) {
        if (activity.validateInput()) {
            view.setEnabled(false);
            if (activity.pendingTask == null) {
                activity.pendingTask = new BindMailTask(activity);
                activity.addTask(activity.pendingTask);
            }
            activity.pendingTask.requestData();
        }
    }
}
