/*
 * Money rounding helper; for example 0.125 gives 0.13 and -0.125 gives -0.13.
 */
package com.norvania.dpaysdk.util;

public final class AmountUtil
{
  /**
   * Rounds to cents (two decimals), halves away from zero.
   */
  public static double roundToCents(double amount)
  {
    return Math.signum(amount) * Math.round(Math.abs(amount) * 100) / 100.0;
  }
}
