/*
 * Click handler tied to one DPayActivityBase; it keeps a strong reference to that activity and
 * acts only on its navigation popup and its dialogs.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class BaseAboutClickListener implements View.OnClickListener {
    final DPayActivityBase activity;

    BaseAboutClickListener(DPayActivityBase activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.navigation.dismissPopup();
        // Shows dialog 999 after closing the menu; the activity must handle that id.
        this.activity.showDialog(999);
    }
}
