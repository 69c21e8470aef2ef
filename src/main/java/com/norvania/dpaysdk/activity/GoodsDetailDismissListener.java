/*
 * Dialog button handler on the goods detail screen that dismisses dialog 1.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;

final class GoodsDetailDismissListener implements DialogInterface.OnClickListener {
    final DPayActivityGoodsDetail detail;

    GoodsDetailDismissListener(DPayActivityGoodsDetail goodsDetailActivity) {
        this.detail = goodsDetailActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.detail.dismissDialog(1);
    }
}
