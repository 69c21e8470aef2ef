/*
 * A check box that opens a SpinnerPopup on click. bindPopup picks the layout and a callback for
 * the inflated view, and both dismiss listeners uncheck the box when the popup closes.
 */
package com.norvania.dpaysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 自定义的单选框. 点击后显示出popupwindow
 * 
 */
public class SpinnerCheckBox extends CheckBox {

	/** record the loaded layout(maybe change) */
	int layoutId;
	/** indicate the popup window */
	SpinnerPopup popup;
	
	ViewCallback listener;
	
	Context context;

	public SpinnerCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnClickListener(new CheckBoxClickListener(this));
	}
	
	public SpinnerCheckBox(Context context) {
		this(context, null);
	}

	public final void dismissPopup() {
		popup.dismiss();
	}

	public final void bindPopup(int id, ViewCallback listener) {
		this.listener = listener;
		// listener and layoutId must be set before the popup is built, since its constructor reads
		// both.
		layoutId = id;
		popup = new SpinnerPopup(this, context);
		popup.setOnDismissListener(new CheckBoxDismissListener(this));
	}
}
