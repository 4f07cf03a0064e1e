/*
 * Holds one link row (id, category, code, image and web strings, name) and converts it between a
 * Cursor row and ContentValues. The constructor is private, so instances come only from create or
 * fromCursor, yet every field stays public and writable.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.database.Cursor;

@SuppressWarnings("javadoc") public final class Link {
  public long id;
  public int category;
  public String code;
  public String linkImage;
  public String linkWeb;
  public String name;

  private Link (final long id, final int category, final String code,
      final String linkImage, final String linkWeb, final String name) {
    this.id = id;
    this.category = category;
    this.code = code;
    this.linkImage = linkImage;
    this.linkWeb = linkWeb;
    this.name = name;
  }

  public static Link create (final long id, final int category,
      final String code, final String linkImage, final String linkWeb,
      final String name) {
    return new Link( id, category, code, linkImage, linkWeb, name );
  }

  /**
   * Reads columns by name from the row the cursor currently stands on, so the cursor must already
   * be positioned on a row. The column order in the query does not matter.
   */
  public static Link fromCursor (final Cursor cursor) {
    return create( cursor.getLong( cursor.getColumnIndex( "_ID" ) ), //
            cursor.getInt( cursor.getColumnIndex( "CATEGORY" ) ), //
            cursor.getString( cursor.getColumnIndex( "CODE" ) ), //
            cursor.getString( cursor.getColumnIndex( "LINKIMG" ) ), //
            cursor.getString( cursor.getColumnIndex( "LINKWEB" ) ), //
            cursor.getString( cursor.getColumnIndex( "NAME" ) ) );
  }

  /**
   * Writes every field except id, so the map has no _ID key and never sets the row key itself.
   */
  public ContentValues toContentValues () {
    final ContentValues values = new ContentValues();
    values.put( "CATEGORY", category );
    values.put( "CODE", code );
    values.put( "LINKIMG", linkImage );
    values.put( "LINKWEB", linkWeb );
    values.put( "NAME", name );
    return values;
  }

}
