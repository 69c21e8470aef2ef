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
		if (event.getAction() == 0) {
			int mx = (int) event.getX() * 400
					/ YayoGameMidlet.displayMetrics.widthPixels;
			int my = ((int) event.getY() * 240) / (YayoGameMidlet.displayMetrics.heightPixels - YayoGameMidlet.AdverHeight);
			midlet.yayoMouseDown(mx, my);
		} else if (event.getAction() == 1) {
			int mx = (int) event.getX() * 400
					/ YayoGameMidlet.displayMetrics.widthPixels;
			int my = ((int) event.getY() * 240) / (YayoGameMidlet.displayMetrics.heightPixels - YayoGameMidlet.AdverHeight);
			midlet.yayoMouseUp(mx, my);
		} else if (event.getAction() == 2) {
			int mx = (int) event.getX() * 400
					/ YayoGameMidlet.displayMetrics.widthPixels;
			int my = ((int) event.getY() * 240) / (YayoGameMidlet.displayMetrics.heightPixels - YayoGameMidlet.AdverHeight);
			midlet.yayoMouseMove(mx, my);
		}
		return true;
	}
}
