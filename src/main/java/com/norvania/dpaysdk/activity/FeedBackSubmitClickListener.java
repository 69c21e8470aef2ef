/*
 * Submit handler for the feedback screen that validates the input and then sends it through a
 * BindMailTask.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class FeedBackSubmitClickListener implements View.OnClickListener {
    final DPayActivityFeedBack back;

    FeedBackSubmitClickListener(DPayActivityFeedBack back) {
        this.back = back;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.back.validateInput()) {
            // Disables the activity's submitButton field rather than the clicked view v; the two
            // may differ.
            this.back.submitButton.setEnabled(false);
            // The task is created and added to the activity only on the first valid submit and
            // reused after that.
            if (this.back.pendingTask == null) {
                this.back.pendingTask = new BindMailTask(this.back);
                this.back.addTask(this.back.pendingTask);
            }
            this.back.pendingTask.requestData();
        }
    }
}
