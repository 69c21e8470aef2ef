/*
 * Resolves image URLs to bitmaps through the shared BitmapCache, either blocking on a download or
 * handing a cache miss to ImageLoadTask together with the target ImageView.
 */
package com.norvania.dpaysdk.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norvania.dpaysdk.task.ImageLoadTask;

import java.io.IOException;
import java.net.URL;

public final class BitmapLoader
{
  /**
   * Runs the download on the calling thread; any failure, including a malformed URL, is printed
   * and yields null, and only a non-null result is cached.
   */
  public static Bitmap loadBitmap(String url)
  {
    Bitmap bitmap = BitmapCache.getInstance().get(url);
    if (bitmap == null)
      try {
        bitmap = BitmapFetcher.fetchBitmap(new URL(url));
        if (bitmap != null)
          BitmapCache.getInstance().put(url, bitmap);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    return bitmap;
  }

  public static void display(String url, ImageView imageView)
  {
    // Every call pushes the cache-wide clear back to 30 seconds from now.
    BitmapCache.getInstance().scheduleClear();
    Bitmap bitmap = BitmapCache.getInstance().get(url);
    if (bitmap != null)
      imageView.setImageBitmap(bitmap);
    else
      new ImageLoadTask(url, imageView).submitUnnamed();
  }
}
