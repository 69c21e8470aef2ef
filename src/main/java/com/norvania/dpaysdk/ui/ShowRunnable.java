/*
 * Builds and shows the welcome toast. It inflates the layout, fills the text with the welcome
 * string formatted with the current user id, and wraps it in a container added as a toast-type
 * window. It then starts the enter animation, whose listener schedules the hide.
 */
package com.norvania.dpaysdk.ui;

import android.graphics.PixelFormat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.resource.ResourceLookup;

final class ShowRunnable implements Runnable {
	
	final WelcomeToast toast;
	

	ShowRunnable(WelcomeToast toast) {
		this.toast = toast;
	}

	@Override
	public final void run() {
		toast.contentView = View.inflate(toast.context, ResourceLookup
				.getLayoutId("dpay_welcome"), null);
		TextView content = (TextView) toast.contentView.findViewById(
				ResourceLookup.getViewId("dpay_tv_toastview"));
		// The resource string is a format pattern that receives the user id; the result is parsed
		// as HTML, so markup in it is rendered.
		String result = String.format(ResourceLookup
				.getString("dpay_tv_welcome_back"), DPaySdk.getUserId());
		content.setText(Html.fromHtml(result));
		// The container is the window root that RemoveViewRunnable removes; only the inner content
		// view is animated.
		toast.container = new LinearLayout(toast.context);
		toast.container.addView(toast.contentView);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.format = PixelFormat.TRANSLUCENT;
		// The window takes neither focus nor touches, so input goes to the app beneath it.
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		toast.windowManager.addView(toast.container, params);
		// load animation
		Animation anim = AnimationUtils.loadAnimation(toast.context,
				ResourceLookup.getAnimId("dpay_welcome_enter"));
		anim.setAnimationListener(new ShowAnimationListener(toast));
		toast.contentView.startAnimation(anim);
	}
}
