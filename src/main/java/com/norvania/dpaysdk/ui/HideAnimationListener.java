/*
 * When the exit animation ends, posts the window removal to the toast's handler instead of
 * removing it inside the callback.
 */
package com.norvania.dpaysdk.ui;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	
	final WelcomeToast toast;
	
	HideAnimationListener(WelcomeToast toast) {
		this.toast = toast;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		toast.handler.post(new RemoveViewRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
