/*
 * Tracks the typed recharge amount: any edit unchecks the selected preset box, then recomputes
 * amount and the shown total from the text.
 */
package com.norvania.dpaysdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RechargeAmountTextWatcher implements TextWatcher {
    final DPayActivityRechargeAmount activity;

    RechargeAmountTextWatcher(DPayActivityRechargeAmount amount) {
        activity = amount;
    }

    @Override
    public void afterTextChanged(Editable editable) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string = activity.otherAmountInput.getText().toString();
        // A selectedIndex of -1 means no preset box is selected, so there is nothing to uncheck.
        if (activity.selectedIndex != -1) {
            activity.checkBoxes.get(activity.selectedIndex).setChecked(false);
        }
        if (TextUtils.isEmpty(string) || string.startsWith(".")) {
            // A leading dot only shows a message and leaves amount unchanged; an empty field
            // resets amount and the shown total to 0 before warning.
            if (string.startsWith(".")) {
                activity.showMessage("dpay_no_startwith_dot");
            } else {
                activity.amount = 0;
                activity.showTotalAmount(activity.amount);
                activity.showMessage("dpay_is_null_error");
            }
        } else {
            // Other input is parsed as a number and its fraction dropped, e.g. "50.5" gives amount 50.
            int amount = (int) Float.parseFloat(string.trim());
            activity.showTotalAmount(amount);
            activity.amount = amount;
        }
        
    }

}
