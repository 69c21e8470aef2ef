/*
 * When the enter animation finishes, schedules the hide task after the toast's duration, 3000 ms
 * by default, so the message stays that long.
 */
package com.norvania.dpaysdk.ui;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
	
	final WelcomeToast toast;

	ShowAnimationListener(WelcomeToast toast) {
		this.toast = toast;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		toast.handler.postDelayed(toast.hideTask, toast.duration);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
