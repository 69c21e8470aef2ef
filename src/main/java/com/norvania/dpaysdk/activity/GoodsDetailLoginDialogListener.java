/*
 * Positive button handler for the goods detail login dialog. It opens the login screen in
 * third-party mode and waits for its result.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class GoodsDetailLoginDialogListener implements DialogInterface.OnClickListener {
    final DPayActivityGoodsDetail detail;

    GoodsDetailLoginDialogListener(DPayActivityGoodsDetail goodsDetailActivity) {
        this.detail = goodsDetailActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.detail, DPayActivityLogin.class);
        intent.setAction("com.norvania.dpaysdk.LoginActivity.third_party");
        // The outcome comes back to the detail activity's onActivityResult with request code 12.
        this.detail.startActivityForResult(intent, 12);
    }
}
