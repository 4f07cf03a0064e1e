/*
 * Reads a whole raw resource into one string, passing the encoding name through to StreamUtils.
 * The two-argument form uses "UTF8", and try-with-resources closes the stream even when reading
 * throws.
 */
package it.melnomex.virtualroads.database;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class SqlScriptReader {

  public static String readRawResource(Context ctx, int resourceId) throws IOException {
    return readRawResource(ctx, "UTF8", resourceId);
  }

  public static String readRawResource(Context ctx, String aEncoding, int resourceId) throws IOException {
    try (InputStream ins = ctx.getResources().openRawResource(resourceId)) {
      return StreamUtils.readString(ins, aEncoding);
    }
  }
}
