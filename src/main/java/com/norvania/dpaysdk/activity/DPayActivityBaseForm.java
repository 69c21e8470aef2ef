/*
 * Adds validation feedback for form pages: a horizontal shake animation built once in setupViews,
 * and a helper that shakes a field, focuses it and shows a message.
 */
package com.norvania.dpaysdk.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 表单基类.
 * 
 */
public abstract class DPayActivityBaseForm extends DPayActivityBase {
	protected Animation shakeAnimation;
	private float shakeCount = 7;

	/**
	 * 显示校验错误
	 * 
	 * @param control
	 *            控件
	 * @param message
	 *            错误信息
	 */
	protected final void showValidationError(View control,
			String message) {
		control.startAnimation(this.shakeAnimation);
		control.requestFocus();
		if (!TextUtils.isEmpty(message))
			showMessage(message);
		else
			showMessage("dpay_validate_form");
	}

	
	@Override
	protected final void setupViews() {
		super.setupViews();
		// Seven cycles over 1000 ms, about 143 ms each, swing the view up to 5 px left and right
		// of its place.
		CycleInterpolator counter = new CycleInterpolator(this.shakeCount);
		this.shakeAnimation = new TranslateAnimation(0, 5, 0, 0);
		this.shakeAnimation.setInterpolator(counter);
		this.shakeAnimation.setDuration(1000L);
	}
}
