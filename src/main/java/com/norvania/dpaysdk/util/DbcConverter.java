/*
 * Returns a new string with full-width characters folded to ASCII; null input gives null.
 */
package com.norvania.dpaysdk.util;

public final class DbcConverter
{
  // Converts full-width characters to their half-width forms
  public static String toHalfWidth(String input)
  {
    String result = null;
    if (input != null) {
      char[] chars = input.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        if (chars[i] == '\u3000')
          chars[i] = ' ';
        else if ((chars[i] > 65280) && (chars[i] < 65375)) {
          chars[i] = (char)(chars[i] - 65248);
        }
      }
      result = new String(chars);
    }
    return result;
  }
}
