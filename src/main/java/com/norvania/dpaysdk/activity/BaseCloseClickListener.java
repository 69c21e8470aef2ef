/*
 * Click handler for a DPayActivityBase that tears down the SDK's activities through the shared
 * ActivityStack, keeping its own activity so it can still show loading and dismiss dialogs.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

import com.norvania.dpaysdk.ActivityStack;

final class BaseCloseClickListener implements android.view.View.OnClickListener {
    final DPayActivityBase activity;

    BaseCloseClickListener(DPayActivityBase d) {
        activity = d;
    }

    @Override
    public final void onClick(View view) {
        // Shows loading, finishes every stacked activity, then dismisses this activity's dialogs.
        activity.showLoading();
        ActivityStack.getInstance().finishAll();
        activity.dismissAllDialogs();
    }
}
