/*
 * Carries an app's identity, display and in-app currency settings, built either from explicit
 * values or from a JSON string. toJson writes the same ten keys the JSON constructor reads, so an
 * instance can be stored as text and rebuilt. Keys missing from the JSON come back as "" for
 * strings and 0 for numbers.
 */
package com.norvania.dpaysdk.entity;

import android.text.TextUtils;

import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo
{
  private int appId;
  private String appName;
  private String versionName;
  private String appCopyRight;
  private String smallIcon;
  private String bigIcon;
  private int currencyType;
  private String currencyName;
  private String currencyUnit;
  private float currencyProportion;

  /**
   * Parameter order differs from field order: smallIcon and bigIcon come before appCopyRight.
   */
  public AppInfo(int appId, String appName, String versionName, String smallIcon, String bigIcon, String appCopyRight, int currencyType, String currencyName, String currencyUnit, float currencyProportion)
  {
    this.appId = appId;
    this.appName = appName;
    this.versionName = versionName;
    this.appCopyRight = appCopyRight;
    this.smallIcon = smallIcon;
    this.bigIcon = bigIcon;
    this.currencyType = currencyType;
    this.currencyName = currencyName;
    this.currencyUnit = currencyUnit;
    this.currencyProportion = currencyProportion;
  }

  /**
   * A null or empty string leaves every field at its Java default (0 or null), not the "" used for
   * missing keys.
   */
  public AppInfo(String json) {
    if (!TextUtils.isEmpty(json))
      try {
        JSONObject object = new JSONObject(json);
        this.appId = JsonUtils.getInt(object, "appId");
        this.appName = JsonUtils.getString(object, "appName", "");
        this.versionName = JsonUtils.getString(object, "versionName", "");
        this.smallIcon = JsonUtils.getString(object, "smallIcon", "");
        this.bigIcon = JsonUtils.getString(object, "bigIcon", "");
        this.appCopyRight = JsonUtils.getString(object, "appCopyRight", "");
        this.currencyType = JsonUtils.getInt(object, "currencyType");
        this.currencyName = JsonUtils.getString(object, "currencyName", "");
        this.currencyUnit = JsonUtils.getString(object, "currencyUnit", "");
        // If parsing or a typed read throws, fields assigned before the failure keep their values
        // and the rest stay at defaults; the exception is only printed.
        this.currencyProportion = JsonUtils.getFloat(object, "currencyProportion", 0);
      } catch (JSONException e) {
        e.printStackTrace();
      }
  }

  /**
   * Returns "" when a put throws, e.g. a NaN or infinite currencyProportion is rejected by
   * JSONObject.put. A null string field is left out of the output, since put with a null value
   * removes the key, and it reads back as "".
   */
  public final String toJson() {
    String str = "";
    JSONObject object = new JSONObject();
    try {
      object.put("appId", this.appId);
      object.put("appName", this.appName);
      object.put("versionName", this.versionName);
      object.put("smallIcon", this.smallIcon);
      object.put("bigIcon", this.bigIcon);
      object.put("appCopyRight", this.appCopyRight);
      object.put("currencyType", this.currencyType);
      object.put("currencyName", this.currencyName);
      object.put("currencyUnit", this.currencyUnit);
      object.put("currencyProportion", this.currencyProportion);
      str = object.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return str;
  }

  public final int getAppId() {
    return this.appId;
  }

  public final String getAppName() {
    return this.appName;
  }

  public final String getVersionName() {
    return this.versionName;
  }

  public final String getAppCopyRight() {
    return this.appCopyRight;
  }

  public final String getCurrencyName() {
    return this.currencyName;
  }

  public final String getCurrencyUnit() {
    return this.currencyUnit;
  }

  public final float getCurrencyProportion() {
    return this.currencyProportion;
  }
}
