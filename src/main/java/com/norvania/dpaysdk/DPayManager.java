/*
 * Holds the SDK's process-wide state in one lazily created instance. This covers app id, key and
 * channel from resources; app info, last message id and user name from the "payment" preferences;
 * the current session and account; and a per-process 3DES key and IV. The constructor reads
 * DPaySdk.getAppContext, so a context must exist before the first getInstance. Setters for app
 * info, message id and user name write through to preferences, while session, account, goods and
 * device id live only in memory. It also builds order and payment numbers from the time, app id
 * and account.
 */
package com.norvania.dpaysdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.norvania.dpaysdk.crypto.DesCipher;
import com.norvania.dpaysdk.crypto.RsaCipher;
import com.norvania.dpaysdk.entity.AppInfo;
import com.norvania.dpaysdk.entity.ExchangeInfo;
import com.norvania.dpaysdk.entity.StringPair;
import com.norvania.dpaysdk.entity.AccountInfo;
import com.norvania.dpaysdk.net.DeviceUtils;
import com.norvania.dpaysdk.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * SDK配置类
 */
@SuppressWarnings("UnusedDeclaration")
public final class DPayManager {
    /** 应用游戏币转化比率信息 */
    private ArrayList<ExchangeInfo> goodsList;

    private static DPayManager   instance;

    private AppInfo              appInfo;

    private String               encryptedKey;

    private String               encryptedIv;

    private String               channel;

    /** 设备的唯一标识 */
    private String               deviceId;

    /** 接口开发者分配的app_id */
    private String               appId;

    /** 接口开发者分配的app_key */
    private String               appKey;

    /** RSA 模数 */
    private String               rsaModulus;

    /**
     * 获得实例对象
     *
     * @return 实例对象
     */
    public static synchronized DPayManager getInstance() {
        if (instance == null) {
            instance = new DPayManager();
        }
        return instance;
    }

    /**
     * 是否首次运行
     */
    private boolean firstRun       = true;

    /** 最后一条通知消息的Id,默认为0 */
    private int     lastMessageId;

    /** 请求帐户的信息 */
    private AccountInfo accountInfo = new AccountInfo();

    /** 上一次的登录验证的Session */
    private StringPair session;

    /**
     * 构造一个配置管理类
     */
    private DPayManager() {
        // Both values come from string resources; getAppId and getAppKey throw later if either is
        // empty.
        appId = ResourceUtils.getString(DPaySdk.getAppContext(), "dpay_app_id");
        appKey = ResourceUtils.getString(DPaySdk.getAppContext(), "dpay_app_key");
        deviceId = "00000000000000000000000000000000";

        // 应用信息 --- 获取不到的话为空就可以了
        String jsonString = DPaySdk.getAppContext().getSharedPreferences("payment", Context.MODE_PRIVATE).getString("app_info", null);
        AppInfo ai = new AppInfo(jsonString);
        // An AppInfo is built even when nothing is stored, but it is kept only when the stored
        // JSON is non-empty; otherwise appInfo stays null and DPaySdk.init starts a session task.
        appInfo = TextUtils.isEmpty(jsonString) ? null : ai;

        // 消息
        lastMessageId = DPaySdk.getAppContext().getSharedPreferences("payment", Context.MODE_PRIVATE).getInt("message_app_last_id", 0);

        // RSA 的MOD 值
        rsaModulus = "D2FFD013976967292412A36501AC1911387920116A540BBB3DAB1843C9EFA42B4856E9651A33287C4232286F63E770E744F95C5DDC443EF0344EE6E2E14FBC3B";

        channel = ResourceUtils.getString(DPaySdk.getAppContext(), "dpay_channel");

        session = new StringPair("", "");

        userName = DPaySdk.getAppContext().getSharedPreferences("payment", Context.MODE_PRIVATE).getString("user_name", null);

        // Order matters: generateKeys uses the rsaModulus assigned above, so a later setRsaModulus
        // does not change the key and IV already encrypted.
        resetAccountInfo();
        generateKeys();
    }

    /**
     * 生成3DES算法所需要的密码
     */
    private synchronized void generateKeys() {
        // Draws a 24-character key and an 8-character IV and installs their raw bytes in
        // DesCipher. It then stores each one RSA-encrypted with rsaModulus and Base64-encoded
        // without line breaks for sending. It runs once per instance, so every process gets fresh
        // keys.
        String key = DeviceUtils.randomAlphanumeric(24);
        String iv = DeviceUtils.randomAlphanumeric(8);
        encryptedKey = key;
        encryptedIv = iv;
        DesCipher.key = key.getBytes();
        DesCipher.iv = iv.getBytes();

        try {
            encryptedKey = new String(Base64.encode(RsaCipher.encryptWithKey(key.getBytes(), rsaModulus, "10001"), Base64.NO_WRAP));
            encryptedIv = new String(Base64.encode(RsaCipher.encryptWithKey(iv.getBytes(), rsaModulus, "10001"), Base64.NO_WRAP));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 设置收到的通知消息的序号
     *
     * @param lastMessageId 最后一条通知消息的序号
     */
    public void setLastMessageId(int lastMessageId) {
        this.lastMessageId = lastMessageId;
        // commit writes synchronously, so the id survives a restart and the constructor reloads
        // it.
        DPaySdk.getAppContext().getSharedPreferences("payment", Context.MODE_PRIVATE).edit().putInt("message_app_last_id", this.lastMessageId).commit();
    }

    /**
     * 设置应用信息
     *
     * @param appInfo 应用信息，将设置成为默认的应用信息，除非登录返回新的信息
     */
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;

        // 存储起来
        String jsonString = hasAppInfo() ? this.appInfo.toJson() : null;
        // When the new info is null or has no app name, null is stored, which removes the key, so
        // the next start loads no app info.
        DPaySdk.getAppContext().getSharedPreferences("payment", Context.MODE_PRIVATE).edit().putString("app_info", jsonString).commit();
    }

    /**
     * 设置登录的实体信息
     *
     * @param session 登录时返回的验证信息
     */
    public void setSession(StringPair session) {
        // The session is kept only in memory; DPaySdk.isLoggedIn checks its key.
        this.session = session;
    }

    /**
     * 设置商品信息
     *
     * @param goodsList 新的商品列表
     */
    public void setGoodsList(ArrayList<ExchangeInfo> goodsList) {
        // Keeps only entries whose rate equals 1; walking from the end lets remove(i) run without
        // skipping items not yet checked. The caller's own list is changed and then kept, and a
        // null list throws.
        for (int i = goodsList.size() - 1; i >= 0; i--) {
            if (goodsList.get(i).rate != 1) {
                goodsList.remove(i);
            }
        }
        this.goodsList = goodsList;
    }

    /**
     * 设置初次赋值的用户名
     *
     * @param userName 用户名
     */
    public boolean setUserName(String userName) {
        this.userName = userName;
        // Returns whether the synchronous preference write succeeded; the in-memory name is
        // updated either way.
        return DPaySdk.getAppContext().getSharedPreferences("payment", Context.MODE_PRIVATE).edit().putString("user_name", this.userName).commit();
    }

    public String getUserName() {
        return userName;
    }

    private String userName;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public StringPair getSession() {
        return session;
    }

    public void setRsaModulus(String rsaModulus) {
        this.rsaModulus = rsaModulus;
    }

    /**
     * 获得应用的唯一标识
     *
     * @return 应用名
     * @throws Exception 无效的app_id
     */
    public String getAppId() throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new Exception("应用的app_id不可为空！");
        }

        return appId;
    }

    /**
     * 获得应用接口的渠道
     *
     * @return 接口渠道
     */
    public String getChannel() {
        return channel;
    }

    public String getAppKey() throws Exception {
        if (TextUtils.isEmpty(appKey)) {
            throw new Exception("应用的app_key不可为空！");
        }

        return appKey;
    }

    /**
     * 获得应用信息
     *
     * @return 应用信息
     */
    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 是否有有效的应用信息
     *
     * @return 是否有应用信息
     */
    public boolean hasAppInfo() {
        return appInfo != null && !TextUtils.isEmpty(appInfo.getAppName());
    }

    /**
     * 最后一条消息的序号
     *
     * @return 消息的序号
     */
    public int getLastMessageId() {
        return lastMessageId;
    }

    /**
     * 设备的唯一标识
     */
    public String getDeviceId() {
        // A null or empty id falls back to the same constant that the constructor assigns.
        return TextUtils.isEmpty(deviceId) ? "00000000000000000000000000000000" : deviceId;
    }

    public String getRsaModulus() {
        return rsaModulus;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public String getEncryptedIv() {
        return encryptedIv;
    }

    /**
     * 重置帐户信息
     */
    public void resetAccountInfo() {
        // Replaces the account instead of clearing it, so references taken earlier from
        // getAccountInfo keep the old values.
        accountInfo = new AccountInfo();
    }

    /**
     * 获得帐户信息
     */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * 判定是否为首次运行
     *
     * @return 是否首次运行
     */
    public boolean isFirstRun() {
        return firstRun;
    }

    /**
     * 把已首次运行改为非首次运行
     */
    public void markFirstRunDone() {
        firstRun = false;
    }

    /**
     * 获取兑换列表
     * @return 兑换列表
     */
    public ArrayList<ExchangeInfo> getGoodsList() {
        // Created lazily so callers always get a non-null list they can add to.
        if (goodsList == null) {
            goodsList = new ArrayList<ExchangeInfo>();
        }
        return goodsList;
    }

    /**
     * 创建订单号
     *
     * @return 订单号
     */
    public synchronized String createOrderNo() {
        // Builds "D", then the current time as yyyyMMddHHmmss, then appId and the account uin,
        // each left-padded with zeros to at least six characters, then random digits. For example
        // appId "123" and uin 42 contribute "000123000042"; longer values are kept whole, not cut.
        // appId must be non-null.
        String no = "D";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        no += sdf.format(new Date());

        //appid
        int length = appId.length() - 6;
        while (length < 0) {
            no += "0";
            length++;
        }
        no += appId;

        //accountId
        String accountId = Integer.toString(accountInfo.uin);
        length = accountId.length() - 6;

        while (length < 0) {
            no += "0";
            length++;
        }

        no += accountId;

        //随机码
        no += DeviceUtils.randomDigits();

        return no;
    }

    /**
     * 创建支付号
     *
     * @return 支付号
     */
    public synchronized String createPaymentNo() {
        // Same layout as createOrderNo but with the prefix "P"; both methods share the instance
        // lock.
        String no = "P";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        no += sdf.format(new Date());

        //appid
        int length = appId.length() - 6;
        while (length < 0) {
            no += "0";
            length++;
        }
        no += appId;

        //accountId
        String accountId = Integer.toString(accountInfo.uin);
        length = accountId.length() - 6;

        while (length < 0) {
            no += "0";
            length++;
        }

        no += accountId;

        //随机码
        no += DeviceUtils.randomDigits();

        return no;
    }
}
