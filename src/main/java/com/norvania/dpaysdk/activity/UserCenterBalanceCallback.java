/*
 * Callback run after a balance request for the user center. On success it rewrites the balance
 * text.
 */
package com.norvania.dpaysdk.activity;

import android.text.Html;

import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.resource.ResourceLookup;

final class UserCenterBalanceCallback extends Action {
    final DPayActivityUserCenter userCenter;

    UserCenterBalanceCallback(DPayActivityUserCenter userctr) {
        this.userCenter = userctr;
    }

    @Override // com.norvania.dpaysdk.callback.Action
    public final void perform(DPayErrorCode code) {
        // Skipped when the user center is finishing or the code is not SUCCESS.
        if (!this.userCenter.isFinishing() && code == DPayErrorCode.SUCCESS) {
            // The rate is formatted as a Float together with the app's currency name into
            // dpay_user_balance, then rendered as HTML.
            this.userCenter.balanceView.setText(Html.fromHtml(String.format(ResourceLookup.getString("dpay_user_balance"), Float.valueOf(DPaySdk.getRate()), DPaySdk.getAppInfo().getCurrencyName())));
        }
    }
}
