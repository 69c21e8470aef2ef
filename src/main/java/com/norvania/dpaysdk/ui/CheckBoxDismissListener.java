/*
 * Unchecks the box when the popup built by bindPopup closes, so the checked state follows whether
 * it is open.
 */
package com.norvania.dpaysdk.ui;

import android.widget.PopupWindow;

final class CheckBoxDismissListener implements PopupWindow.OnDismissListener {
	
	final SpinnerCheckBox owner;
	
	CheckBoxDismissListener(SpinnerCheckBox owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		owner.setChecked(false);
	}
}
