/*
 * Two-tier in-memory bitmap cache reached through one shared instance. Recent bitmaps are held
 * strongly in an access-ordered LRU map, and entries it evicts move to a static map of soft
 * references that the garbage collector may clear. Reads check the LRU tier under its lock first,
 * then the soft tier; scheduleClear posts CacheCleaner to empty both tiers later.
 */
package com.norvania.dpaysdk.util;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCache
{
  static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<>(7);

  private final HashMap<String, Bitmap> lruCache = new LruMemoryCache(this);
  private static BitmapCache instance;
  /**
   * Bound to the Looper of the thread that first calls getInstance, so that thread must have one.
   */
  private final Handler handler = new Handler();
  private final Runnable clearTask = new CacheCleaner(this);

  private BitmapCache() {
  }

  public static synchronized BitmapCache getInstance() {
    if (instance == null) {
      instance = new BitmapCache();
    }
    return instance;
  }

  public final Bitmap get(String key) {
    Bitmap bitmap;
    synchronized (this.lruCache) {
      bitmap = this.lruCache.get(key);
      if (bitmap != null) {
        // re-insert to mark the entry as most recently used
        this.lruCache.remove(key);
        this.lruCache.put(key, bitmap);
        return bitmap;
      }
    }

    // A soft-tier hit is returned without being moved back into the LRU tier.
    SoftReference<Bitmap> reference = softCache.get(key);
    if (reference != null) {
      bitmap = reference.get();
      if (bitmap != null)
        return bitmap;

      // The bitmap was collected, so the dead reference is dropped.
      softCache.remove(key);
    }
    return null;
  }

  public final void put(String key, Bitmap bitmap)
  {
    if (bitmap != null)
      synchronized (this.lruCache) {
        this.lruCache.put(key, bitmap);
      }
  }

  public final void scheduleClear()
  {
    // Cancelling the pending task first makes the clear run 30 seconds after the last call, not
    // the first.
    this.handler.removeCallbacks(this.clearTask);
    this.handler.postDelayed(this.clearTask, 30000L);
  }

  public final void clear() {
    synchronized (this.lruCache) {
      this.lruCache.clear();
    }
    softCache.clear();
  }
}
