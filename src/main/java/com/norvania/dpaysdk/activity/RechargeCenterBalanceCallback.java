/*
 * Fills the recharge center's user info once a balance query succeeds, passing the user id, a
 * formatted balance line and null as the third value.
 */
package com.norvania.dpaysdk.activity;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.callback.Action;

final class RechargeCenterBalanceCallback extends Action {
    final DPayActivityRechargeCenter activity;

    RechargeCenterBalanceCallback(DPayActivityRechargeCenter center) {
        activity = center;
    }

    @Override
    public void perform(DPayErrorCode code) {
        // Only a live activity with a SUCCESS code updates the views; in every other case the
        // callback does nothing.
        if (!activity.isFinishing() && code == DPayErrorCode.SUCCESS) {
            activity.setUserInfo(DPaySdk.getUserId(),
                    String.format(ResourceLookup.getString("dpay_balance_colon"),
                            DPaySdk.getRate(), DPaySdk.getAppInfo().getCurrencyName()), null);

        }
    }

}
