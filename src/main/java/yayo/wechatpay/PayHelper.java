/*
 * Starts purchases through the DPaySdk payment library and holds the shared state that PayCallback
 * reads back. init must run first: it starts the SDK and gives it the app id and key from string
 * resources. pay maps a four-digit product code to a goodsId and logs a start event. It then puts
 * the single payInfo into payInfoList with amount 1 and passes the list to purchaseGoods with the
 * PayCallback listener.
 */
package yayo.wechatpay;

import com.norvania.dpaysdk.DPayDelegate;
import com.norvania.dpaysdk.DPaySdk;

import java.util.ArrayList;

public final class PayHelper
{
  public static ArrayList<com.norvania.dpaysdk.entity.GoodsSummary> payInfoList = new ArrayList<com.norvania.dpaysdk.entity.GoodsSummary>();
  /**
   * This one object is reused for every purchase. pay overwrites its fields, and PayCallback reads
   * its goodsId when the result comes, so a second pay before then changes which event is logged.
   */
  public static com.norvania.dpaysdk.entity.GoodsSummary payInfo = new com.norvania.dpaysdk.entity.GoodsSummary();
  private static String productName;
  private static String productCode;
  private static String productDesc;
  private static String productPrice;
  public static com.norvania.dpaysdk.callback.Event payListener = new PayCallback();
  /**
   * SyncTask sets this after the server returns a valid nine-character id.
   */
  public static String userId;

  /**
   * The delegate reads the resources on each call instead of copying them here.
   */
  public static void init()
  {
    DPaySdk.init(YayoGameMidlet.ygm);
    // the same app id / key (res/values/config.xml) that DPayManager reads
    DPaySdk.setDelegate(new DPayDelegate()
    {
      @Override
      public String getAppId()
      {
        return YayoGameMidlet.ygm.getString(R.string.dpay_app_id);
      }

      @Override
      public String getAppKey()
      {
        return YayoGameMidlet.ygm.getString(R.string.dpay_app_key);
      }
    });
  }

  public static void pay(String name, String code, String desc, String price)
  {
    productName = name;
    productCode = code;
    productDesc = desc;
    productPrice = price;
    // A code outside these ten leaves goodsId as it was from the previous purchase and logs no
    // start event.
    if (code.equals("0000"))
    {
      payInfo.goodsId = 166;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_reg");
    } else if (code.equals("0002"))
    {
      payInfo.goodsId = 167;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_sbjy");
    } else if (code.equals("0003"))
    {
      payInfo.goodsId = 168;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_mjjn");
    } else if (code.equals("0004"))
    {
      payInfo.goodsId = 169;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_nlwx");
    } else if (code.equals("0008"))
    {
      payInfo.goodsId = 177;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_dzs");
    } else if (code.equals("0001"))
    {
      payInfo.goodsId = 175;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_fuhuo");
    } else if (code.equals("0005"))
    {
      payInfo.goodsId = 174;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_money");
    } else if (code.equals("0007"))
    {
      payInfo.goodsId = 171;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_dzdlb");
    } else if (code.equals("0009"))
    {
      payInfo.goodsId = 173;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_xdys");
    } else if (code.equals("0006")) {
      payInfo.goodsId = 176;
      com.stats.agent.StatsAgent.onEvent(YayoGameMidlet.ygm, "wxqy_cydlb");
    }
    // A purchase is always for a single unit.
    payInfo.amount = 1;
    // PayCallback empties the list after each result, so it normally holds only this entry.
    payInfoList.add(payInfo);

    DPaySdk.purchaseGoods(payInfoList, payListener);
  }
}
