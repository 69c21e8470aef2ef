/*
 * Pay handler on the recharge amount screen: once checkAmountInput passes, confirmButton, not the
 * clicked view, is disabled, and requestData runs on the single pendingTask.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class RechargeAmountPayClickListener implements android.view.View.OnClickListener {
    final DPayActivityRechargeAmount activity;

    RechargeAmountPayClickListener(DPayActivityRechargeAmount amount) {
        activity = amount;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkAmountInput()) {
            activity.confirmButton.setEnabled(false);
            // A null pendingTask means no earlier valid click, so this is the only point where the
            // task is built and handed to addTask.
            if (activity.pendingTask == null) {
                activity.pendingTask = new BindMailTask(activity);
                activity.addTask(activity.pendingTask);
            }

            activity.pendingTask.requestData();
        }
     }

}
