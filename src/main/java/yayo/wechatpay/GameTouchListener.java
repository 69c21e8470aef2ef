/*
 * Maps touch-down, move and up events from display pixels to the 400x240 game coordinates and
 * forwards them to the matching native mouse calls on the activity.
 */
package yayo.wechatpay;

import android.view.MotionEvent;
import android.view.View;

final class GameTouchListener implements View.OnTouchListener {
	final YayoGameMidlet midlet;

	GameTouchListener(YayoGameMidlet midlet) {
		this.midlet = midlet;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The maths is integer and truncates: on an 800x480 display with AdverHeight 0, a
			// touch at (200,120) becomes (100,60).
			int mx = (int) event.getX() * YayoGameMidlet.screenW_android
					/ YayoGameMidlet.displayMetrics.widthPixels;
			int my = ((int) event.getY() * YayoGameMidlet.screenH_android) / (YayoGameMidlet.displayMetrics.heightPixels - YayoGameMidlet.AdverHeight);
			midlet.yayoMouseDown(mx, my);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int mx = (int) event.getX() * YayoGameMidlet.screenW_android
					/ YayoGameMidlet.displayMetrics.widthPixels;
			int my = ((int) event.getY() * YayoGameMidlet.screenH_android) / (YayoGameMidlet.displayMetrics.heightPixels - YayoGameMidlet.AdverHeight);
			midlet.yayoMouseUp(mx, my);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int mx = (int) event.getX() * YayoGameMidlet.screenW_android
					/ YayoGameMidlet.displayMetrics.widthPixels;
			int my = ((int) event.getY() * YayoGameMidlet.screenH_android) / (YayoGameMidlet.displayMetrics.heightPixels - YayoGameMidlet.AdverHeight);
			midlet.yayoMouseMove(mx, my);
		}
		// Returning true consumes every event, which keeps later move and up events coming, and
		// other actions are dropped.
		return true;
	}
}
