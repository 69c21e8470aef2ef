/*
 * Pairs two strings as key and value, stored as given, nulls included, with no setters.
 */
package com.norvania.dpaysdk.entity;

public final class StringPair
{
  private String key;
  private String value;

  public StringPair(String key, String value)
  {
    this.key = key;
    this.value = value;
  }

  public final String getKey() {
    return this.key;
  }

  public final String getValue() {
    return this.value;
  }
}
