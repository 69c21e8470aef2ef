/*
 * Looks up a string resource by name at run time; getIdentifier returns 0 for an unknown name,
 * which becomes null here.
 */
package com.norvania.dpaysdk.util;

import android.content.Context;

public final class ResourceUtils
{
  /**
   * The string resource of that name in the app's own package; null if there is none.
   */
  public static String getString(Context context, String name)
  {
    int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
    return id == 0 ? null : context.getString(id);
  }
}
