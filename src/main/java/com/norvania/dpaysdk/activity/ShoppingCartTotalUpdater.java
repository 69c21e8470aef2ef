/*
 * Cart change listener that rewrites the shopping cart's total payment text whenever the cart
 * changes.
 */
package com.norvania.dpaysdk.activity;

import android.text.Html;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.adapter.CartChangeListener;
import com.norvania.dpaysdk.resource.ResourceLookup;

final class ShoppingCartTotalUpdater implements CartChangeListener {
    final DPayActivityShoppingCart shoppingCart;

    ShoppingCartTotalUpdater(DPayActivityShoppingCart shopcart) {
        this.shoppingCart = shopcart;
    }

    @Override // com.norvania.dpaysdk.adapter.CartChangeListener
    public final void onCartChanged() {
        // calculateTotal and the app's currency name are formatted into dpay_total_payment.
        // Html.fromHtml then renders any markup in that string.
        this.shoppingCart.totalPaymentText.setText(Html.fromHtml(String.format(ResourceLookup.getString("dpay_total_payment"), this.shoppingCart.calculateTotal(), DPaySdk.getAppInfo().getCurrencyName())));
    }
}
