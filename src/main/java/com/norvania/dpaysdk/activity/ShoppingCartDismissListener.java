/*
 * Dialog button handler for the shopping cart that dismisses dialog 1.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;

final class ShoppingCartDismissListener implements DialogInterface.OnClickListener {
    final DPayActivityShoppingCart shoppingCart;

    ShoppingCartDismissListener(DPayActivityShoppingCart shopcart) {
        this.shoppingCart = shopcart;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.shoppingCart.dismissDialog(1);
    }
}
