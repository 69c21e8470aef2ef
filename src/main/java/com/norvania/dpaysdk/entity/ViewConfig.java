package com.norvania.dpaysdk.entity;

public final class ViewConfig
  implements Cloneable
{
  public String name;
  public int width;
  public int height;
  public String text;
  public float alpha;
  public float scale;
  public float rotation;
  public int color;

  /**
   * Field-by-field copy; fields are primitives or Strings, so nothing mutable is shared.
   */
  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
