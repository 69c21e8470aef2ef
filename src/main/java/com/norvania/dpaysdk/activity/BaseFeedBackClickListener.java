/*
 * Click handler for the base activity that closes its navigation popup and then opens the feedback
 * screen.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class BaseFeedBackClickListener implements View.OnClickListener {
    final DPayActivityBase activity;

    BaseFeedBackClickListener(DPayActivityBase activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The popup is closed before the new activity starts, so it is gone when the user returns.
        this.activity.navigation.dismissPopup();
        this.activity.startActivity(new Intent(this.activity, DPayActivityFeedBack.class));
    }
}
