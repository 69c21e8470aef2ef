/*
 * ViewCallback that passes each view it is given, together with its DPayActivityBase, to
 * DPayActivityBase.setupMenuButtons, so the menu wiring lives in the activity class and not here.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

import com.norvania.dpaysdk.ui.ViewCallback;

final class BaseMenuViewCallback implements ViewCallback {
    final DPayActivityBase activity;

    BaseMenuViewCallback(DPayActivityBase dPayActivityBase) {
        this.activity = dPayActivityBase;
    }

    @Override // com.norvania.dpaysdk.ui.ViewCallback
    public final void onViewInflated(View view) {
        // Receives inflated views, not clicks; each one is passed to the activity's static
        // handler.
        DPayActivityBase.setupMenuButtons(this.activity, view);
    }
}
