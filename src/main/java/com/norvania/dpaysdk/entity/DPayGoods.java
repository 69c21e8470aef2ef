/*
 * Store item that can be passed between components as a Parcelable and priced per unit.
 * writeToParcel and the Parcel constructor are two halves of one format: twelve fields in a fixed
 * order, so adding or moving a field needs the same change in both. getPrice chooses between price
 * and promotionPrice through hasDiscount.
 */
package com.norvania.dpaysdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goods of the store; public fields start at 0 or null. count is the quantity chosen by the user.
 */
public final class DPayGoods
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new GoodsCreator();

  public int id;
  public String name;
  public int type;
  public int categoryId;
  public String categoryName;
  public String image;
  public String description;
  public float price;
  public float promotionPrice;
  public String unit;
  public int local;
  public int count;

  public DPayGoods()
  {
  }

  /**
   * Shallow copy of all twelve fields, count included; the Strings are shared, which is harmless
   * because they are immutable. A null argument throws NullPointerException.
   */
  public DPayGoods(DPayGoods goods)
  {
    this.id = goods.id;
    this.name = goods.name;
    this.type = goods.type;
    this.categoryId = goods.categoryId;
    this.categoryName = goods.categoryName;
    this.image = goods.image;
    this.description = goods.description;
    this.price = goods.price;
    this.promotionPrice = goods.promotionPrice;
    this.unit = goods.unit;
    this.local = goods.local;
    this.count = goods.count;
  }

  /**
   * Reads the fields back in exactly the order writeToParcel writes them; the byte parameter is
   * never read and only gives this constructor its own signature.
   */
  DPayGoods(Parcel parcel, byte unused)
  {
    this.id = parcel.readInt();
    this.name = parcel.readString();
    this.type = parcel.readInt();
    this.categoryId = parcel.readInt();
    this.categoryName = parcel.readString();
    this.image = parcel.readString();
    this.description = parcel.readString();
    this.price = parcel.readFloat();
    this.promotionPrice = parcel.readFloat();
    this.unit = parcel.readString();
    this.local = parcel.readInt();
    this.count = parcel.readInt();
  }

  /**
   * A promotion price above 0 and below the price; the lists give 0 or -1 when there is none.
   */
  public final boolean hasDiscount() {
    return this.promotionPrice > 0 && this.promotionPrice < this.price;
  }

  /**
   * The price to pay for one unit: the promotion price when there is one.
   */
  public final float getPrice() {
    // Example: price 10 with promotionPrice 8 gives 8; promotionPrice 0, -1 or 12 gives 10.
    return hasDiscount() ? this.promotionPrice : this.price;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.id);
    parcel.writeString(this.name);
    parcel.writeInt(this.type);
    parcel.writeInt(this.categoryId);
    parcel.writeString(this.categoryName);
    parcel.writeString(this.image);
    parcel.writeString(this.description);
    parcel.writeFloat(this.price);
    parcel.writeFloat(this.promotionPrice);
    parcel.writeString(this.unit);
    parcel.writeInt(this.local);
    parcel.writeInt(this.count);
  }
}
