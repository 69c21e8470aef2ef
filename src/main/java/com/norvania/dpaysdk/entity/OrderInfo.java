package com.norvania.dpaysdk.entity;

/**
 * Plain mutable holder; public fields start at 0 or null.
 */
public final class OrderInfo
{
  public int type;
  public String name;
  public String code;
  public String description;
}
