/*
 * Entry point of the welcome toast: the show, hide and removal steps run as runnables on handler,
 * chained by the animation listeners.
 */
package com.norvania.dpaysdk.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 该控件在屏幕顶部居中显示欢迎回来的提示
 *
 */
public final class WelcomeToast {
	Context context;
	View contentView;
	WindowManager windowManager;
	ViewGroup container;
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the toast.
	 */
	Handler handler = new Handler();
	Runnable showTask;
	Runnable hideTask;

	/** default 3000 */
	int duration = 3000;

	public WelcomeToast(Context context) {
		showTask = new ShowRunnable(this);
		hideTask = new HideRunnable(this);
		this.context = context.getApplicationContext();
		this.windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Posts the show task to the handler.
	 */
	public final void show() {
		handler.post(showTask);
	}
}
