/*
 * Static entry point for host apps. It holds the application context, delegate and listeners,
 * launches the login and recharge activities for a result, starts session setup on init, submits
 * purchases, and exposes login and account state read from DPayManager. init or sContext must
 * supply a context before anything touches DPayManager, since its constructor reads getAppContext.
 */
package com.norvania.dpaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvania.dpaysdk.activity.DPayActivityLogin;
import com.norvania.dpaysdk.activity.DPayActivityRechargeCenter;
import com.norvania.dpaysdk.callback.Event;
import com.norvania.dpaysdk.entity.AppInfo;
import com.norvania.dpaysdk.entity.GoodsSummary;
import com.norvania.dpaysdk.entity.StringPair;
import com.norvania.dpaysdk.listener.DPayOnSDKListener;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.BaseResponse;
import com.norvania.dpaysdk.response.OrderDetailResponse;
import com.norvania.dpaysdk.response.ResponseFrame;
import com.norvania.dpaysdk.task.ApiTask;
import com.norvania.dpaysdk.task.PurchaseGoodsTask;
import com.norvania.dpaysdk.task.SessionTask;
import com.norvania.dpaysdk.util.NetworkUtils;

import java.util.ArrayList;

/**
 * SDK用于第三方调用。
 */
@SuppressWarnings("UnusedDeclaration")
public final class DPaySdk {

    public static ArrayList<DPayOnSDKListener> sDpayOnSDKListener = new ArrayList<DPayOnSDKListener>();

    private static DPayDelegate dPayDelegate;

    private static Context sAppContext;

    private static int sLastCode = -1;

    private static boolean sEnabled = true;

    /**
     * 默认上下文,不是应用的上下文
     */
    public static Context sContext;

    /**
     * 获取最后一次返回的状态码。
     */
    public static int getLastCode() {
        return sLastCode;
    }

    /**
     * 登入平台
     *
     * @param activity DPaySdk启动的页面，需要继承Activity或子类 并且需要重写onActivityResult()方法
     */
    public static void startLogin(Activity activity, String action) {
        Intent dPayIntent = new Intent(activity, DPayActivityLogin.class);
        if (!TextUtils.isEmpty(action)) {
            dPayIntent.setAction(action);
        }
        // Request code 11 marks the login result in the caller's onActivityResult; recharge uses
        // 12.
        activity.startActivityForResult(dPayIntent, 11);
    }

    /**
     * 充值
     *
     * @param activity DPaySdk启动的页面，需要继承Activity或子类 并且需要重写onActivityResult()方法
     */
    public static void startRecharge(Activity activity) {
        Intent intent = new Intent(activity, DPayActivityRechargeCenter.class);
        activity.startActivityForResult(intent, 12);
    }

    /**
     * SDK初始化
     *
     * @param context SDK运行环境的上下文
     */
    public static void init(Context context) {
        // Only the first context is kept, and its application context is stored so no activity is
        // retained.
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext();
        }
        AppInfo appInfo = DPayManager.getInstance().getAppInfo();
        // A session task starts when no app info was stored or its appId is not positive;
        // otherwise the cached info is reused.
        boolean needInit = appInfo == null || appInfo.getAppId() <= 0;
        if (needInit) {
            SessionTask.getInstance().submit(SessionTask.TAG, false, new Object[0]);
        }
    }


    /**
     * 批量购买商品
     *
     * @param goodsList 物品列表
     * @param listener  购买结果监听
     */
    public static void purchaseGoods(ArrayList<GoodsSummary> goodsList, Event listener) {
        ApiTask<Event> commitTask = new PurchaseGoodsTask(goodsList, listener);
        // When offline the task is not submitted; onTaskResult runs at once on this thread with a
        // NET_ERROR frame, so the listener still gets a failure result.
        if (NetworkUtils.isNetworkAvailable(getAppContext())) {
            commitTask.submit("task_purchase_goods", false, new Object[0]);
        } else {
            ResponseFrame responseFrame = new ResponseFrame(ResultCode.NET_ERROR, "");
            commitTask.onTaskResult(new OrderDetailResponse(responseFrame, ""), "task_purchase_goods");
        }
    }

    /**
     * 判断是否可用
     */
    public static boolean isEnabled() {
        return sEnabled;
    }

    /**
     * 获得应用程序上下文
     *
     * @return 应用程序上下文
     */
    public static Context getAppContext() {
        if (sAppContext == null) {
            // Falls back lazily to sContext when init was never called; the result stays null if
            // neither is set.
            if (sContext != null) {
                sAppContext = sContext.getApplicationContext();
            }
        }
        return sAppContext;
    }

    /**
     * 获得支付的游戏币数量
     *
     * @return 游戏币数量
     */
    public static int getCoins() {
        // Reports the account's uin field; hasCoins and getUserId depend on it being positive.
        return DPayManager.getInstance().getAccountInfo().uin;
    }

    /**
     * 获得平台的用户标识
     *
     * @return 用户标识
     */
    public static String getUserId() {
        // Returns the account name only while getCoins is positive, and null otherwise.
        return hasCoins() ? DPayManager.getInstance().getAccountInfo().name : null;
    }

    /**
     * 获得游戏币兑换比率
     *
     * @return 兑换比率
     */
    public static float getRate() {
        return DPayManager.getInstance().getAccountInfo().presentTotal;
    }

    /**
     * 刷新用户支付信息（游戏币数量和兑换比率）
     */
    public static void refreshPayInfo() {
        // Replaces the account with a fresh AccountInfo; the values are not fetched again here.
        DPayManager.getInstance().resetAccountInfo();
    }

    /**
     * 清除登录信息（登录验证和帐户信息）
     */
    public static void clearLogin() {
        // An empty session key makes isLoggedIn return false.
        DPayManager.getInstance().setSession(new StringPair("", ""));
        DPayManager.getInstance().resetAccountInfo();
    }

    /**
     * 获得应用信息
     *
     * @return 应用信息
     */
    public static AppInfo getAppInfo() {
        return DPayManager.getInstance().getAppInfo();
    }

    /**
     * 登录信息
     */
    public static StringPair getSession() {
        return DPayManager.getInstance().getSession();
    }

    /**
     * 判断是否登录
     *
     * @return 已登录标识
     */
    public static boolean isLoggedIn() {
        // Logged in means only that the session key is non-empty; nothing is checked with the
        // server here.
        return !TextUtils.isEmpty(DPayManager.getInstance().getSession().getKey());
    }

    /**
     * 判断是否获取过游戏币
     *
     * @return 有游戏币标识
     */
    public static boolean hasCoins() {
        return getCoins() > 0;
    }

    /**
     * Null until setDelegate is called.
     */
    public static DPayDelegate getDelegate() {
        return dPayDelegate;
    }

    public static void setDelegate(DPayDelegate delegate) {
        dPayDelegate = delegate;
    }
}
