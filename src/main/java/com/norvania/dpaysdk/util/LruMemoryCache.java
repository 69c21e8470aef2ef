/*
 * Strong-reference tier of BitmapCache: a LinkedHashMap in access order (third constructor
 * argument true), so reads move entries to the end and the head is the least recently used.
 */
package com.norvania.dpaysdk.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruMemoryCache extends LinkedHashMap<String, Bitmap>
{
  final BitmapCache cache;

  LruMemoryCache(BitmapCache cache)
  {
    super(7, 0.75F, true);
    this.cache = cache;
  }

  // Evicted bitmaps are moved to the soft-reference cache
  @Override
  protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> entry) {
    // Called after each insert; the 16th entry evicts the eldest into the soft tier, capping this
    // map at 15 bitmaps.
    if (size() > 15) {
      BitmapCache.softCache.put(entry.getKey(), new SoftReference<>(entry.getValue()));
      return true;
    }
    return false;
  }
}
