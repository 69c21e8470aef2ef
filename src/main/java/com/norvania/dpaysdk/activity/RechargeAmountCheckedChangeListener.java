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
        // The box label is parsed and used as both index and amount, e.g. "100" gives 100 for
        // each.
        String index = button.getText().toString();
        int oldSelectedIndex = Integer.valueOf(index);
        // Choosing a different box clears earlier selections before it takes over.
        if (activity.selectedIndex != oldSelectedIndex) {
            activity.uncheckSelected();
            activity.selectedIndex = oldSelectedIndex;
            activity.amount = oldSelectedIndex;
        } else if (button.isChecked()) {
            activity.amount = oldSelectedIndex;
        } else {
            // Unchecked: fall back to the amount typed by hand.
            activity.selectedIndex = -1;
            String text = activity.otherAmountInput.getText().toString();
            // Empty input or a leading dot gives amount 0.
            if (!TextUtils.isEmpty(text) && !text.startsWith(".")) {
                activity.amount = (int) Float.parseFloat(text.trim());
            } else {
                activity.amount = 0;
            }
        }

        // The total is refreshed on every branch.
        activity.showTotalAmount(activity.amount);
    }
}
