/*
 * Click listener for the purchase confirm button that hands the whole payment attempt to the
 * activity's attemptPayment.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class PurchaseConfirmClickListener implements android.view.View.OnClickListener {
    final DPayActivityPurchaseConfirm activity;

    PurchaseConfirmClickListener(DPayActivityPurchaseConfirm l) {
        activity = l;
    }

    @Override
    public final void onClick(View view) {
        activity.attemptPayment();
    }
}
