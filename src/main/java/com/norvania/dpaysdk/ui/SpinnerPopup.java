/*
 * A focusable, wrap-content popup whose view is inflated from the owner's layoutId and then handed
 * to the owner's ViewCallback so the caller can wire up its children.
 */
package com.norvania.dpaysdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class SpinnerPopup extends PopupWindow {
	
	final SpinnerCheckBox owner;

	public SpinnerPopup(SpinnerCheckBox spinnerCheckBox, Context context) {
		super(context);
		owner = spinnerCheckBox;
		LayoutInflater inflater = LayoutInflater.from(owner.context);
		View contentView = inflater.inflate(owner.layoutId, null);
		// calculate the width of the contentview
		contentView.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
		// Measuring with UNSPECIFIED specs gives the view's natural width, not bounded by any
		// parent.
		contentWidth = contentView.getMeasuredWidth();
		
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(contentView);
		this.setFocusable(true);
		// The callback runs inside the constructor, before the popup is ever shown.
		if (spinnerCheckBox.listener != null) {
			spinnerCheckBox.listener.onViewInflated(contentView);
		}
	}

	private int contentWidth;

}
