/*
 * Keeps the recharge amount in step with the preset amount check boxes, whose labels must parse as
 * whole numbers.
 */
package com.norvania.dpaysdk.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;

final class RechargeAmountCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final DPayActivityRechargeAmount activity;

    RechargeAmountCheckedChangeListener(DPayActivityRechargeAmount amount) {
        activity = amount;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        String label = button.getText().toString();
        // The label value is stored as both selectedIndex and amount, e.g. a box labelled 100 sets
        // both to 100; a non-numeric label throws NumberFormatException.
        int boxAmount = Integer.valueOf(label);
        // A different box was touched: the earlier one is unchecked first, so only one stays
        // selected.
        if (activity.selectedIndex != boxAmount) {
            activity.uncheckSelected();
            activity.selectedIndex = boxAmount;
            activity.amount = boxAmount;
        } else if (button.isChecked()) {
            activity.amount = boxAmount;
        } else {
            // Unchecked: fall back to the amount typed by hand.
            activity.selectedIndex = -1;
            String text = activity.otherAmountInput.getText().toString();
            // An empty value, or one starting with a dot, gives 0; otherwise the fraction is
            // dropped, so "25.9" gives 25.
            if (!TextUtils.isEmpty(text) && !text.startsWith(".")) {
                activity.amount = (int) Float.parseFloat(text.trim());
            } else {
                activity.amount = 0;
            }
        }

        // Runs after every branch, so the shown total always matches amount.
        activity.showTotalAmount(activity.amount);
    }
}
