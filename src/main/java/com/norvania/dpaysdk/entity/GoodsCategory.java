/*
 * Category record of id, name, image and description with no methods or validation.
 */
package com.norvania.dpaysdk.entity;

/**
 * Plain mutable holder; public fields start at 0 or null.
 */
public final class GoodsCategory
{
  public int id;
  public String name;
  public String image;
  public String description;
}
