package yayo.wechatpay;

import android.widget.Toast;

import com.a.a.a_2;
import com.norvania.dpaysdk.c_2;

final class PayCallback extends com.norvania.dpaysdk.g.c
{
  @Override
  public final void a(c_2 result)
  {
    if (result.w == 0) {
      if (PayHelper.payInfo.a == 166) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_regend");
      } else if (PayHelper.payInfo.a == 167) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_sbjyend");
      } else if (PayHelper.payInfo.a == 168) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_mjjnend");
      } else if (PayHelper.payInfo.a == 169) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_nlwxend");
      } else if (PayHelper.payInfo.a == 177) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_dzsend");
      } else if (PayHelper.payInfo.a == 175) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_fuhuoend");
      } else if (PayHelper.payInfo.a == 174) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_moneyend");
      } else if (PayHelper.payInfo.a == 171) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_dzdlbend");
      } else if (PayHelper.payInfo.a == 173) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_xdysend");
      } else if (PayHelper.payInfo.a == 176) {
        a_2.a(YayoGameMidlet.ygm, "wxqy_cydlbend");
      }
      Toast toast = Toast.makeText(YayoGameMidlet.ygm, "购买成功！", 0);
      toast.setGravity(17, 0, 0);
      toast.show();
      YayoGameMidlet.ygm.yayoCallback(1);
    } else if (result.x.equals("余额不足")) {
      com.norvania.dpaysdk.a_2.a(YayoGameMidlet.ygm);
    } else {
      Toast toast;
      
      if (result.w == 903)
      {
        toast = Toast.makeText(YayoGameMidlet.ygm, "用户未登录或登录过期，购买失败！", 0);
      }
      else toast = Toast.makeText(YayoGameMidlet.ygm, result.x + (result.w == -3 || result.w == -2 || result.w == 907 ? "购买失败！" : result.w == 903 ? "" : "，购买失败！"), 0);
      
      toast.setGravity(17, 0, 0);
      toast.show();
      YayoGameMidlet.ygm.yayoCallback(0);
    }
    PayHelper.payInfoList.clear();
  }
}
