package yayo.wechatpay;

import android.content.Context;

import com.norvania.dpaysdk.a_2;

import java.util.ArrayList;

public final class PayHelper
{
  public static ArrayList<com.norvania.dpaysdk.entity.e> payInfoList = new ArrayList<com.norvania.dpaysdk.entity.e>();
  public static com.norvania.dpaysdk.entity.e payInfo = new com.norvania.dpaysdk.entity.e();
  private static String productName;
  private static String productCode;
  private static String productDesc;
  private static String productPrice;
  public static com.norvania.dpaysdk.g.c payListener = new PayCallback();
  public static String userId;

  public static void init()
  {
    a_2.a((Context) YayoGameMidlet.ygm);
  }

  public static void pay(String name, String code, String desc, String price)
  {
    productName = name;
    productCode = code;
    productDesc = desc;
    productPrice = price;
    if (code.equals("0000"))
    {
      payInfo.a = 166;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_reg");
    } else if (code.equals("0002"))
    {
      payInfo.a = 167;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_sbjy");
    } else if (code.equals("0003"))
    {
      payInfo.a = 168;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_mjjn");
    } else if (code.equals("0004"))
    {
      payInfo.a = 169;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_nlwx");
    } else if (code.equals("0008"))
    {
      payInfo.a = 177;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_dzs");
    } else if (code.equals("0001"))
    {
      payInfo.a = 175;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_fuhuo");
    } else if (code.equals("0005"))
    {
      payInfo.a = 174;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_money");
    } else if (code.equals("0007"))
    {
      payInfo.a = 171;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_dzdlb");
    } else if (code.equals("0009"))
    {
      payInfo.a = 173;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_xdys");
    } else if (code.equals("0006")) {
      payInfo.a = 176;
      com.a.a.a_2.a(YayoGameMidlet.ygm, "wxqy_cydlb");
    }
    payInfo.b = 1;
    payInfoList.add(payInfo);

    a_2.a(payInfoList, payListener);
  }
}
