/*
 * Callback run after a user info request for the shopping cart. On success it shows a greeting and
 * the balance.
 */
package com.norvania.dpaysdk.activity;

import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.resource.ResourceLookup;

final class ShoppingCartUserInfoCallback extends Action {
    final DPayActivityShoppingCart shoppingCart;

    ShoppingCartUserInfoCallback(DPayActivityShoppingCart shopcart) {
        this.shoppingCart = shopcart;
    }

    @Override // com.norvania.dpaysdk.callback.Action
    public final void perform(DPayErrorCode code) {
        // Does nothing when the cart activity is finishing or the code is not SUCCESS.
        if (!this.shoppingCart.isFinishing() && code == DPayErrorCode.SUCCESS) {
            // The greeting uses DPaySdk.getUserId(), and the balance uses the rate as a Float plus
            // the currency name. The third argument is null.
            this.shoppingCart.setUserInfo(String.format(ResourceLookup.getString("dpay_tv_hello"), DPaySdk.getUserId()), String.format(ResourceLookup.getString("dpay_tv_user_balance"), Float.valueOf(DPaySdk.getRate()), DPaySdk.getAppInfo().getCurrencyName()), null);
        }
    }
}
