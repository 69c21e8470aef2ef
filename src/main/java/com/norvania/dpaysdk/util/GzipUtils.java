/*
 * Gzip-compresses and decompresses whole byte arrays in memory; both methods return a null array
 * as null without touching any stream.
 */
package com.norvania.dpaysdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils
{
  public static byte[] compress(byte[] data)
    throws IOException
  {
    if (data != null) {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
      gzipStream.write(data);
      // Closing the gzip stream before reading the buffer writes the final compressed block and
      // the gzip trailer; reading first would give truncated data.
      gzipStream.close();
      data = byteStream.toByteArray();
      byteStream.close();
      gzipStream.close();
    }
    return data;
  }

  public static byte[] decompress(byte[] data) throws IOException {
    try {
      if (data != null) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        GZIPInputStream gzipStream = new GZIPInputStream(inputStream);
        byte[] buffer = new byte[256];

        int read = 0;
        // Copies in 256-byte chunks until read returns -1 at the end of the gzip stream.
        while ((read = gzipStream.read(buffer)) >= 0) {
          outputStream.write(buffer, 0, read);
        }
        data = outputStream.toByteArray();
        outputStream.close();
        gzipStream.close();
        inputStream.close();
      }
      return data;
    }
    catch (Throwable throwable)
    {
      // Input that is not gzip data makes GZIPInputStream throw, and that exception reaches the
      // caller unchanged through sneakyThrow rather than wrapped.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
