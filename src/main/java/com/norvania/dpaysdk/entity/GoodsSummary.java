/*
 * Copies a goods item's id and count into two public fields.
 */
package com.norvania.dpaysdk.entity;

public final class GoodsSummary
{
  public int goodsId;
  public int amount;

  public GoodsSummary()
  {
  }

  public GoodsSummary(DPayGoods goods)
  {
    this.goodsId = goods.id;
    this.amount = goods.count;
  }
}
