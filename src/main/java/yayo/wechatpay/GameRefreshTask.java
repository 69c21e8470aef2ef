/*
 * Timer task that queues a redraw of the shared game view.
 */
package yayo.wechatpay;

import java.util.TimerTask;

final class GameRefreshTask extends TimerTask {
	@Override
	public final void run() {
		YayoGameMidlet.gview.postInvalidate();
	}
}
