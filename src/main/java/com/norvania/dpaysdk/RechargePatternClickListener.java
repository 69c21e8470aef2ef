/*
 * Handles a tap on one recharge pattern cell built by ViewBuilder. It keeps the pattern, its grid
 * index and the two amounts given at construction. On a click it checks that the activity still
 * exists, then that DPaySdk.hasCoins() holds, then the pattern's rate. Only then does it open
 * DPayActivityRechargeAmount for a result.
 */
package com.norvania.dpaysdk;

import android.content.Intent;
import android.view.View;

import com.norvania.dpaysdk.activity.DPayActivityBase;
import com.norvania.dpaysdk.activity.DPayActivityRechargeAmount;
import com.norvania.dpaysdk.entity.ExchangeInfo;

import java.lang.ref.WeakReference;

/*
 * Click listener for a recharge pattern item.
 * 
 */
final class RechargePatternClickListener implements View.OnClickListener {
    /**
     * WeakReference to Activity object.
     */
    private WeakReference<DPayActivityBase> activityRef;
    /**
     * Pattern index.
     */
    private int patternIndex;
    /**
     * Recharge pattern.
     */
    private ExchangeInfo pattern;
    /**
     * Required amount.
     */
    private float requiredAmount;
    /**
     * Recharge amount.
     */
    private int rechargeAmount;

    public RechargePatternClickListener(DPayActivityBase activity, int patternIdx,
            ExchangeInfo pattern, float requiredAmount, int rechargeAmount) {
        this.patternIndex = patternIdx;
        this.pattern = pattern;
        this.requiredAmount = requiredAmount;
        this.rechargeAmount = rechargeAmount;

        // The activity is held weakly, so a listener left on a view does not keep the activity
        // alive on its own.
        activityRef = new WeakReference<DPayActivityBase>(activity);
    }

    /**
     * Opens the recharge amount screen for this pattern.
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        // The reference is cleared once the activity has been collected, and then the click is
        // ignored.
        DPayActivityBase activity = activityRef.get();
        if (null == activity) {
            return;
        }

        // When DPaySdk.hasCoins() is false, a message is shown and no screen opens.
        if (!DPaySdk.hasCoins()) {
            activity.showMessage("dpay_please_login_text");
            return;
        }

        // Only a rate of exactly 1 opens the amount screen; any other rate shows an unsupported
        // message.
        if (pattern.rate == 1) {
            Intent it = new Intent(activity, DPayActivityRechargeAmount.class);
            it.putExtra("extra_recharge_pattern_index", patternIndex);
            it.putExtra("extra_recharge_pattern_id", pattern.rank);
            it.putExtra("extra_required_amount", requiredAmount);
            it.putExtra("extra_recharge_amount", rechargeAmount);
            // The result comes back to the activity's onActivityResult with request code 11.
            activity.startActivityForResult(it, 11);
        } else {
            activity.showMessage("dpay_recharge_unsupport");
        }
    }
}
