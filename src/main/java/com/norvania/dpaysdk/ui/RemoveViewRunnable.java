/*
 * Last step of the toast: removes the container that ShowRunnable added to the window manager.
 */
package com.norvania.dpaysdk.ui;

final class RemoveViewRunnable implements Runnable{
	
	final HideAnimationListener listener;
	
	RemoveViewRunnable(HideAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.toast.windowManager.removeView(listener.toast.container);
	}
}
