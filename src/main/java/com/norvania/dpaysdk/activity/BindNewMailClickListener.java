/*
 * Submit handler for the new-mail binding screen that runs its BindMailTask after the input passes
 * validation.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class BindNewMailClickListener implements View.OnClickListener {
    final DPayActivityBindNewMail mail;

    BindNewMailClickListener(DPayActivityBindNewMail dPayActivityBindNewMail) {
        this.mail = dPayActivityBindNewMail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.mail.validateInput()) {
            // The pressed view is disabled to block repeat submits; this listener never enables it
            // again.
            view.setEnabled(false);
            // The task is built and registered with the activity only once; each later valid click
            // calls requestData on the same task.
            if (this.mail.pendingTask == null) {
                this.mail.pendingTask = new BindMailTask(this.mail);
                this.mail.addTask(this.mail.pendingTask);
            }
            this.mail.pendingTask.requestData();
        }
    }
}
