/*
 * Mutable account snapshot whose public fields start at zero or null; PurchaseGoodsTask writes the
 * present, consume and recharge totals into the instance held by DPayManager.
 */
package com.norvania.dpaysdk.entity;

public final class AccountInfo
  implements Cloneable
{
  public String name;
  public int uin;
  public int userStatus;
  public String email;
  public float presentTotal;
  public float consumeTotal;
  public float rechargeTotal;
  public int emailStatus;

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
