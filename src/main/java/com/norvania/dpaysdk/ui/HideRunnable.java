/*
 * Runs once the toast's duration has passed and starts the exit animation on the content view; its
 * listener removes the window when it ends.
 */
package com.norvania.dpaysdk.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norvania.dpaysdk.resource.ResourceLookup;

final class HideRunnable implements Runnable {
	final WelcomeToast toast;
	
	HideRunnable(WelcomeToast toast) {
		this.toast = toast;
	}

	@Override
	public final void run() {
		// begin the leave animation
		Animation anim = AnimationUtils.loadAnimation(toast.context,
				ResourceLookup.getAnimId("dpay_welcome_exit"));
		anim.setAnimationListener(new HideAnimationListener(toast));
		toast.contentView.startAnimation(anim);
	}
}
