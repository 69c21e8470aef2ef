/*
 * Click handler for the shopping mall screen that opens the shopping cart activity.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class BaseShoppingCartClickListener implements View.OnClickListener {
    final DPayActivityBaseShoppingMall mall;

    BaseShoppingCartClickListener(DPayActivityBaseShoppingMall mall) {
        this.mall = mall;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // No navigation popup is dismissed here, unlike the base activity listeners.
        Intent intent = new Intent(this.mall, DPayActivityShoppingCart.class);
        this.mall.startActivity(intent);
    }
}
