package it.melnomex.virtualroads.database;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/** 
 * IO Utilities class, provides helper methods to access streams.
 * 
*/
public final class StreamUtils {

  /** Reads the {@link InputStream} as {@link String}
   * @param is            the {@link InputStream}
   * @param encoding      the reader encoding
   * @return the string the reader holds
   * 
   * @throws IOException on IO error
  */
  public static String readString (final InputStream is, final String encoding) throws IOException {
    // An unknown encoding name fails here with UnsupportedEncodingException, which is an
    // IOException. The stream is never closed by this method.
    final InputStreamReader reader = new InputStreamReader( is, encoding );
    final StringWriter writer = new StringWriter();

    // Reads in chunks of 2048 chars until end of stream.
    copy( reader, writer, 2048 );

    return writer.getBuffer().toString();
  }

  /** Copies a {@link Reader} in the given writer
   * @param reader        the reader
   * @param writer        the writer
   * @param bufferSize    the buffer size
   * @throws IOException  on IO error
   *  */
  public static void copy (final Reader reader, final Writer writer, final int bufferSize)
      throws IOException {
    // bufferSize must be positive. Zero makes read return 0 forever so the loop never ends, and a
    // negative size throws. Neither stream is closed.
    final char[] buffer = new char[bufferSize];
    int read;

    while ((read = reader.read( buffer )) != -1)
      writer.write( buffer, 0, read );
  }

}
