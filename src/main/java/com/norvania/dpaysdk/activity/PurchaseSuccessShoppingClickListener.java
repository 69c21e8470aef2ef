/*
 * Click listener on the purchase success screen that opens the shopping mall activity; the success
 * screen is not finished and stays beneath it.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class PurchaseSuccessShoppingClickListener implements android.view.View.OnClickListener {
    final DPayActivityPurchaseSuccessed activity;

    PurchaseSuccessShoppingClickListener(DPayActivityPurchaseSuccessed s) {
        activity = s;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, DPayActivityShoppingMall.class));
    }
}
