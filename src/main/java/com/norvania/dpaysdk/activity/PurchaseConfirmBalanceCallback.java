/*
 * Receives the outcome of a balance query for the purchase confirm screen and, on success, shows
 * the user id with a formatted balance line.
 */
package com.norvania.dpaysdk.activity;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.callback.Action;

final class PurchaseConfirmBalanceCallback extends Action {
    final DPayActivityPurchaseConfirm activity;

    PurchaseConfirmBalanceCallback(DPayActivityPurchaseConfirm confirm) {
        activity = confirm;
    }

    @Override
    public final void perform(DPayErrorCode code) {
        // A finishing activity or any error code leaves the screen as it is, so the views of a
        // closing screen are not touched.
        if (activity.isFinishing() || code != DPayErrorCode.SUCCESS) {
            return;
        }

        // The rate and the currency name fill the placeholders of the dpay_balance_colon format
        // string.
        activity.showUserBalance(DPaySdk.getUserId(),
                String.format(ResourceLookup.getString("dpay_balance_colon"),
                        DPaySdk.getRate(), DPaySdk.getAppInfo().getCurrencyName()));
    }
}
