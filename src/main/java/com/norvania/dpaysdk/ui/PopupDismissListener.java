/*
 * Unchecks the box when a popup created by CheckBoxClickListener closes, reaching the box through
 * that listener's owner.
 */
package com.norvania.dpaysdk.ui;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	final CheckBoxClickListener clickListener;
	
	PopupDismissListener(CheckBoxClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onDismiss() {
		clickListener.owner.setChecked(false);
	}
}
