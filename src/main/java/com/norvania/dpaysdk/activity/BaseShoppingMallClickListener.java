/*
 * Click handler for the base activity that closes its navigation popup and then opens the shopping
 * mall screen.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class BaseShoppingMallClickListener implements View.OnClickListener {
    final DPayActivityBase activity;

    BaseShoppingMallClickListener(DPayActivityBase dPayActivityBase) {
        this.activity = dPayActivityBase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Closed first so the popup is gone when the user navigates back.
        this.activity.navigation.dismissPopup();
        this.activity.startActivity(new Intent(this.activity, DPayActivityShoppingMall.class));
    }
}
