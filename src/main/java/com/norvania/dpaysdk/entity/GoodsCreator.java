/*
 * Rebuilds DPayGoods from a Parcel through DPayGoods' parcel constructor, and creates typed arrays
 * for Parcelable array unmarshalling.
 */
package com.norvania.dpaysdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new DPayGoods(parcel, (byte)0);
  }

  @Override
  public final Object[] newArray(int size) {
    return new DPayGoods[size];
  }
}
