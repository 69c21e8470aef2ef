/*
 * Submit handler for the bind-mail screen that runs its BindMailTask once the input passes
 * validation.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class BindMailClickListener implements View.OnClickListener {
    final DPayActivityBindMail mail;

    BindMailClickListener(DPayActivityBindMail mail) {
        this.mail = mail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.mail.validateInput()) {
            // The clicked view stays disabled after this point, and this listener never re-enables
            // it.
            v.setEnabled(false);
            // The task is created and registered with the activity only on the first valid click;
            // later clicks reuse it and only call requestData again.
            if (this.mail.pendingTask == null) {
                this.mail.pendingTask = new BindMailTask(this.mail);
                this.mail.addTask(this.mail.pendingTask);
            }
            this.mail.pendingTask.requestData();
        }
    }
}
