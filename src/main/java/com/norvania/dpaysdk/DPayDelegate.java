package com.norvania.dpaysdk;

/**
 * 授权委托类，提供应用的appId和appKey。
 */
public abstract class DPayDelegate {

    /**
     * 应用的Id
     */
    public abstract String getAppId();

    /**
     * 应用的Key
     */
    public abstract String getAppKey();

}
