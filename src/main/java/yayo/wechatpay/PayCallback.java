/*
 * Handles the result of a purchase started by PayHelper.pay. On success it logs a completion stats
 * event chosen by the goodsId that pay stored, shows a centered toast and reports 1 to the game.
 * On failure it either opens the SDK recharge screen or shows an error toast and reports 0. In
 * every case it ends by emptying PayHelper.payInfoList, so the next pay call starts from an empty
 * list.
 */
package yayo.wechatpay;

import android.widget.Toast;

import com.stats.agent.StatsAgent;
import com.norvania.dpaysdk.DPayErrorCode;

final class PayCallback extends com.norvania.dpaysdk.callback.Event
{
  @Override
  public final void perform(DPayErrorCode result)
  {
    // Code 0 is success. The goodsId read here is the one pay set on the shared payInfo, so "0005"
    // becomes 174, which logs wxqy_moneyend.
    if (result.code == 0) {
      if (PayHelper.payInfo.goodsId == 166) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_regend");
      } else if (PayHelper.payInfo.goodsId == 167) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_sbjyend");
      } else if (PayHelper.payInfo.goodsId == 168) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_mjjnend");
      } else if (PayHelper.payInfo.goodsId == 169) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_nlwxend");
      } else if (PayHelper.payInfo.goodsId == 177) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_dzsend");
      } else if (PayHelper.payInfo.goodsId == 175) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_fuhuoend");
      } else if (PayHelper.payInfo.goodsId == 174) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_moneyend");
      } else if (PayHelper.payInfo.goodsId == 171) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_dzdlbend");
      } else if (PayHelper.payInfo.goodsId == 173) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_xdysend");
      } else if (PayHelper.payInfo.goodsId == 176) {
        StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_cydlbend");
      }
      // Duration 0 is Toast.LENGTH_SHORT, and gravity 17 is Gravity.CENTER.
      Toast toast = Toast.makeText(YayoGameMidlet.ygm, "购买成功！", 0);
      toast.setGravity(17, 0, 0);
      toast.show();
      YayoGameMidlet.ygm.yayoCallback(1);
    } else if (result.message.equals("余额不足")) {
      // This path calls yayoCallback with neither value, so the game gets no result for this
      // attempt.
      com.norvania.dpaysdk.DPaySdk.startRecharge(YayoGameMidlet.ygm);
    } else {
      Toast toast;
      
      // Code 903 has a fixed message. Codes -3, -2 and 907 get the suffix joined directly to the
      // SDK message, and any other code gets it after a comma, so code 500 with message X shows X
      // followed by "，购买失败！".
      if (result.code == 903)
      {
        toast = Toast.makeText(YayoGameMidlet.ygm, "用户未登录或登录过期，购买失败！", 0);
      }
      else toast = Toast.makeText(YayoGameMidlet.ygm, result.message + (result.code == -3 || result.code == -2 || result.code == 907 ? "购买失败！" : result.code == 903 ? "" : "，购买失败！"), 0);
      
      toast.setGravity(17, 0, 0);
      toast.show();
      YayoGameMidlet.ygm.yayoCallback(0);
    }
    // The list is emptied only here, so the result of each purchase must arrive before pay is
    // called again.
    PayHelper.payInfoList.clear();
  }
}
