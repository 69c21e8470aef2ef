/*
 * Callback run after a user info request for the goods list. On success it fills the header with a
 * greeting and the balance.
 */
package com.norvania.dpaysdk.activity;

import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.resource.ResourceLookup;

final class GoodsListUserInfoCallback extends Action {
    final DPayActivityGoodsList goodsList;

    GoodsListUserInfoCallback(DPayActivityGoodsList dPayActivityGoodsList) {
        this.goodsList = dPayActivityGoodsList;
    }

    @Override // com.norvania.dpaysdk.callback.Action
    public final void perform(DPayErrorCode code) {
        // Skipped when the activity is finishing or the code is anything but SUCCESS.
        if (!this.goodsList.isFinishing() && code == DPayErrorCode.SUCCESS) {
            // The greeting formats DPaySdk.getUserId() into dpay_tv_hello. The balance formats the
            // rate as a Float plus the app's currency name into dpay_tv_user_balance.
            DPayActivityGoodsList.showHeaderWithoutListener(this.goodsList, String.format(ResourceLookup.getString("dpay_tv_hello"), DPaySdk.getUserId()), String.format(ResourceLookup.getString("dpay_tv_user_balance"), Float.valueOf(DPaySdk.getRate()), DPaySdk.getAppInfo().getCurrencyName()));
        }
    }
}
