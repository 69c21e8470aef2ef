/*
 * Produces device identifiers and random code strings through static methods that share no state.
 * getDeviceId and getSubscriberId each try a telephony value first and, if that throws or comes
 * back empty, fall back to getMacAddress, which builds a "mac:" string from the Wi-Fi connection
 * info. randomDigits and randomAlphanumeric draw each character on its own from a fixed alphabet
 * with a fresh java.util.Random.
 */
package com.norvania.dpaysdk.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

public final class DeviceUtils {
    /**
     * Always returns exactly six characters, each one of the ten digits, and leading zeros are
     * kept because the result is text, e.g. "042913".
     */
    public static String randomDigits() {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        String base = "0123456789";
        int length = base.length();
        for (int i = 0; i < 6; ++i) {
            int rdGet = random.nextInt(length);
            buffer.append(base.substring(rdGet, rdGet + 1));
        }
        return buffer.toString();
    }

    /**
     * Draws count characters from a 36-symbol alphabet of upper-case letters and digits; a count
     * of zero or less skips the loop and returns "".
     */
    public static String randomAlphanumeric(int count) {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int length = base.length();
        for (int i = 0; i < count; ++i) {
            int rdGet = random.nextInt(length);
            buffer.append(base.substring(rdGet, rdGet + 1));
        }
        return buffer.toString();
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            // If the telephony service returns a null id, toLowerCase throws a
            // NullPointerException; the catch swallows it, and deviceId stays null so the MAC
            // fallback below runs.
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()
                    .toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback means the result is never null or empty, because getMacAddress always
        // returns at least "mac:".
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getMacAddress(context);
        }
        return deviceId;
    }

    public static String getSubscriberId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = null;
        try {
            // Unlike the device id, this value is not lower-cased.
            subscriberId = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same MAC fallback as getDeviceId, so both methods can return the same "mac:"
        // string.
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = getMacAddress(context);
        }
        return subscriberId;
    }

    /**
     * Removes the colons from the reported address, e.g. "02:00:00:00:00:00" becomes
     * "mac:020000000000"; with no connection info or an empty address the result is just "mac:".
     * The capacity 15 is only an initial size, and the buffer grows if needed.
     */
    private static String getMacAddress(Context context) {
        StringBuffer macAddress = new StringBuffer(15);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            String macStr = info.getMacAddress();
            if (!TextUtils.isEmpty(macStr)) {
                String[] arr = macStr.split(":");
                for (int i = 0; i < arr.length; i++) {
                    macAddress.append(arr[i]);
                }
            }
        }
        return "mac:" + macAddress.toString();
    }

}
