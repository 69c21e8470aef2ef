/*
 * Completion listener that asks the recharge amount screen to redraw its amount view when the task
 * it listens to completes.
 */
package com.norvania.dpaysdk.activity;

import com.norvania.dpaysdk.task.CompletionListener;

final class RechargeAmountCallback implements CompletionListener {
    final DPayActivityRechargeAmount activity;

    RechargeAmountCallback(DPayActivityRechargeAmount amount) {
        activity = amount;
    }

    @Override
    public final void onComplete() {
        activity.refreshAmountView();
    }

}
