package com.norvania.dpaysdk.listener;

/**
 * 第三方注册到 DPaySdk 的监听器。
 */
public interface DPayOnSDKListener {
}
