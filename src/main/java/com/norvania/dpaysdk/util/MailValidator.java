package com.norvania.dpaysdk.util;

import java.util.regex.Pattern;

public final class MailValidator
{
  private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

  /**
   * True when the text is an e-mail address; null is not.
   */
  public static boolean isValid(String text)
  {
    return text != null && EMAIL.matcher(text).matches();
  }
}
