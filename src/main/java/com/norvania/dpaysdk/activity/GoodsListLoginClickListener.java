/*
 * Login button handler for the goods list that opens the login screen in third-party mode.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.view.View;

final class GoodsListLoginClickListener implements View.OnClickListener {
    final DPayActivityGoodsList list;

    GoodsListLoginClickListener(DPayActivityGoodsList dPayActivityGoodsList) {
        this.list = dPayActivityGoodsList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(this.list, DPayActivityLogin.class);
        intent.setAction("com.norvania.dpaysdk.LoginActivity.third_party");
        // Started without a request code, unlike the goods detail login, so no result comes back
        // here.
        this.list.startActivity(intent);
    }
}
