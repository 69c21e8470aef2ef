/*
 * Captures device identifiers and the default locale once, on the first getInstance, and returns
 * them unchanged afterwards, so a later locale change is not reflected. The constructor needs
 * DPaySdk.getAppContext to be set.
 */
package com.norvania.dpaysdk;

import android.content.Context;

import com.norvania.dpaysdk.net.DeviceUtils;

import java.util.Locale;

/**
 * 底层输入调用SDK设备类信息
 */
public final class DeviceInfo {

    /** 设备信息 */
    private static DeviceInfo instance;

    /**
     * IMEI码
     */
    private String imei;
    /**
     * IMSI码
     */
    private String imsi;
    /**
     * 国家码
     */
    private String country;
    /**
     * 语言码
     */
    private String language;

    /**
     * 设备信息类
     */
    private DeviceInfo() {
        Context context = DPaySdk.getAppContext();
        // IMEI and IMSI come from DeviceUtils with the application context; what they hold when
        // unavailable is decided there.
        imei = DeviceUtils.getDeviceId(context);
        imsi = DeviceUtils.getSubscriberId(context);
        country = Locale.getDefault().getCountry();
        language = Locale.getDefault().getLanguage();
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** 获取IMEI码 */
    public String getImei() {
        return imei;
    }

    /** 获取IMSI码 */
    public String getImsi() {
        return imsi;
    }

    /** 获取country码 */
    public String getCountry() {
        return country;
    }

    /** 获取Language码 */
    public String getLanguage() {
        return language;
    }

}
