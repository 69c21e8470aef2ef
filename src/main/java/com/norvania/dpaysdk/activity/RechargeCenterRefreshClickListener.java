package com.norvania.dpaysdk.activity;

import android.view.View;

final class RechargeCenterRefreshClickListener implements android.view.View.OnClickListener {
    final DPayActivityRechargeCenter activity;

    RechargeCenterRefreshClickListener(DPayActivityRechargeCenter center) {
        activity = center;
    }

    @Override
    public void onClick(View view) {
        // Refresh hands over to the activity's static balance reload.
        DPayActivityRechargeCenter.refreshBalance(activity);
    }

}
