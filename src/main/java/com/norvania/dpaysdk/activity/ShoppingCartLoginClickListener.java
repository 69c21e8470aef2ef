/*
 * Login button handler for the shopping cart that opens the login screen in third-party mode.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class ShoppingCartLoginClickListener implements View.OnClickListener {
    final DPayActivityShoppingCart shoppingCart;

    ShoppingCartLoginClickListener(DPayActivityShoppingCart shopcart) {
        this.shoppingCart = shopcart;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.shoppingCart, DPayActivityLogin.class);
        intent.setAction("com.norvania.dpaysdk.LoginActivity.third_party");
        // Started without a request code, so no result comes back to the cart.
        this.shoppingCart.startActivity(intent);
    }
}
