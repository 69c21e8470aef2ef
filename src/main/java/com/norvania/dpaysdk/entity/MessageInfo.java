/*
 * Message record of id, title and content with no behavior.
 */
package com.norvania.dpaysdk.entity;

/**
 * Plain mutable holder; public fields start at 0 or null.
 */
public final class MessageInfo
{
  public int id;
  public String title;
  public String content;
}
