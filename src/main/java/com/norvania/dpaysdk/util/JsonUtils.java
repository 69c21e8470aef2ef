/*
 * Reads typed values from a JSONObject, substituting a default only when the key is absent; a key
 * that exists but holds the wrong type still throws JSONException from the underlying getter.
 */
package com.norvania.dpaysdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils
{
  public static final String getString(JSONObject json, String name, String defaultValue)
    throws JSONException
  {
    String str = defaultValue;
    if (json.has(name)) {
      str = json.getString(name);
    }
    return str;
  }

  /**
   * The default here is fixed at 0.
   */
  public static final int getInt(JSONObject json, String name) throws JSONException {
    int i = 0;
    if (json.has(name)) {
      i = json.getInt(name);
    }
    return i;
  }

  public static final float getFloat(JSONObject json, String name, float defaultValue) throws JSONException {
    float f = defaultValue;
    if (json.has(name)) {
      f = (float)json.getDouble(name);
    }
    return f;
  }
}
