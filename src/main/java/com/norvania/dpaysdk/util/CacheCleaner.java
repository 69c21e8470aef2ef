/*
 * Runnable posted by BitmapCache.scheduleClear that empties both tiers of its owning cache.
 */
package com.norvania.dpaysdk.util;

final class CacheCleaner
  implements Runnable
{
  final BitmapCache owner;

  CacheCleaner(BitmapCache owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    this.owner.clear();
  }
}
