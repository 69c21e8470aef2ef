/*
 * Click listener on the registration screen that asks the activity to show its managed dialog with
 * id 0.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class RegistShowDialogClickListener implements android.view.View.OnClickListener {
    final DPayActivityRegist activity;

    RegistShowDialogClickListener(DPayActivityRegist regist) {
        activity = regist;
    }

    @Override
    public final void onClick(View view) {
        activity.showDialog(0);
    }
}
