package yayo.wechatpay;

import java.util.TimerTask;

final class GameRefreshTask extends TimerTask {
	@Override
	public final void run() {
		GameView gameView = YayoGameMidlet.gview;
		gameView.postInvalidate();
	}
}
