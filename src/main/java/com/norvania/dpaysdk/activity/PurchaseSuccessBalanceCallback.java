/*
 * Updates the balance line of the purchase success screen once a balance query reports back.
 */
package com.norvania.dpaysdk.activity;

import android.text.Html;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.callback.Action;

final class PurchaseSuccessBalanceCallback extends Action {
    final DPayActivityPurchaseSuccessed activity;

    PurchaseSuccessBalanceCallback(DPayActivityPurchaseSuccessed successed) {
        activity = successed;
    }

    @Override
    public final void perform(DPayErrorCode code) {
        // Skipped when the activity is closing or the query failed, which leaves the earlier text
        // in place.
        if (activity.isFinishing() || code != DPayErrorCode.SUCCESS) {
            return;
        }
        // Unlike on the confirm screen, the formatted text goes through Html.fromHtml, so markup
        // in the resource string is rendered.
        activity.balanceView.setText(Html.fromHtml(String.format(ResourceLookup.getString("dpay_balance_colon"),
                DPaySdk.getRate(), DPaySdk.getAppInfo().getCurrencyName())));
    }

}
