/*
 * Holds a rate, a rank and two names as public mutable fields with no logic.
 */
package com.norvania.dpaysdk.entity;

public final class ExchangeInfo
{
  public int rate;
  public int rank;
  public String fromName;
  public String toName;
}
