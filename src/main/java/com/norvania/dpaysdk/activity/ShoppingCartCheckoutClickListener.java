/*
 * Checkout button handler for the shopping cart that hands off to the cart activity's checkout.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

final class ShoppingCartCheckoutClickListener implements View.OnClickListener {
    final DPayActivityShoppingCart shoppingCart;

    ShoppingCartCheckoutClickListener(DPayActivityShoppingCart shopcart) {
        this.shoppingCart = shopcart;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.shoppingCart.checkout();
    }
}
