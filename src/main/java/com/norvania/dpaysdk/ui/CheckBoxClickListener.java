/*
 * Opens the owner's popup below the box, creating it on the first click if bindPopup has not.
 */
package com.norvania.dpaysdk.ui;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
	
	final SpinnerCheckBox owner;
	
	CheckBoxClickListener(SpinnerCheckBox owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.popup == null) {
			owner.popup = new SpinnerPopup(owner, owner.context);
			owner.popup.setOnDismissListener(new PopupDismissListener(this));
		}
		if (!owner.popup.isShowing()) {
			// The x offset is a third of the box width; for example, 90 px wide gives 30.
			owner.popup.showAsDropDown(owner, (owner.getWidth()) / 3, 0);
		}
	}
}
