package com.norvania.dpaysdk.entity;

/**
 * Plain mutable holder; public fields start at 0 or null.
 */
public final class PayInfo
{
  public int kind;
  public String title;
  public String detail;
}
