/*
 * Downloads an image with one GET request, asking the server to close the connection afterwards,
 * and decodes the response body into a Bitmap.
 */
package com.norvania.dpaysdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class BitmapFetcher
{
  public static Bitmap fetchBitmap(URL url)
    throws IOException
  {
    // The scheme only picks the connection class; both branches send the same request. A body that
    // cannot be decoded yields null, and network errors propagate as IOException.
    if (url.getProtocol().toLowerCase().equals("https")) {
      HttpsURLConnection httpsConnection = (HttpsURLConnection)url.openConnection();
      httpsConnection.setRequestProperty("connection", "close");
      httpsConnection.setRequestMethod("GET");
      return BitmapFactory.decodeStream(httpsConnection.getInputStream());
    }

    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
    connection.setRequestProperty("connection", "close");
    connection.setRequestMethod("GET");
    return BitmapFactory.decodeStream(connection.getInputStream());
  }
}
