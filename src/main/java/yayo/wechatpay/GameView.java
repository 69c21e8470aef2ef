/*
 * Game surface: onDraw publishes its Canvas in a static field and then calls the static paint,
 * which draws into that canvas, so drawing only works inside onDraw.
 */
package yayo.wechatpay;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

public final class GameView extends View {

	public GameView(Context context) {
		super(context);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		YayoGameMidlet.canvas = canvas;
		YayoGameMidlet.paint();
	}

	@Override
	public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Keys are consumed before any input method sees them: key up sends a release, and every
		// other action sends a press.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			YayoGameMidlet.ygm.yayoKeyRelease(YayoGameMidlet.getKeycode(keyCode));
			return true;
		}
		YayoGameMidlet.ygm.yayoKeyPress(YayoGameMidlet.getKeycode(keyCode));
		return true;
	}

	@Override
	public final boolean onKeyShortcut(int keyCode, KeyEvent event) {
		YayoGameMidlet.ygm.yayoKeyRelease(YayoGameMidlet.getKeycode(keyCode));
	    return true;
	}
}
