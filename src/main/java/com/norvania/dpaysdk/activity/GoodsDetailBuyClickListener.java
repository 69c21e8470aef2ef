/*
 * Buy button handler on the goods detail screen. It opens purchase confirmation, or dialog 1 when
 * DPaySdk.hasCoins() is false.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;

import com.norvania.dpaysdk.DPaySdk;

final class GoodsDetailBuyClickListener implements View.OnClickListener {
    final DPayActivityGoodsDetail detail;

    GoodsDetailBuyClickListener(DPayActivityGoodsDetail goodsDetailActivity) {
        this.detail = goodsDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (DPaySdk.hasCoins()) {
            this.detail.openPurchaseConfirm();
        } else {
            // Dialog 1 is the one that GoodsDetailDismissListener closes.
            this.detail.showDialog(1);
        }
    }
}
