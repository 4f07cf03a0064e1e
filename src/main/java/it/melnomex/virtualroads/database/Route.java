/*
 * Holds one route row: counts, status, distance, addresses, code, type, creator, note, polyline
 * and an error description. It is built three ways. create fills the identifying fields and zeros
 * or empties the rest. fromCursor reads every stored column. RouteCursor.toRoute starts from
 * create and copies only some further columns. toContentValues writes the fields back under the
 * column names fromCursor reads, apart from _ID.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.database.Cursor;

@SuppressWarnings("javadoc") public final class Route {
  public long id;
  public int category;
  public int lastCount;
  public int minCount;
  public int totalCount;
  public int status;
  public double distance;
  public String name;
  public String startAddress;
  public String endAddress;
  public String code;
  public String type;
  public String creator;
  public String note;
  public String polyline;
  public String errorDescription;

  /**
   * Parameters come in a different order from the fields: strings first, then category, lastCount,
   * minCount, status, totalCount. Callers pass them by position, so adjacent ints and strings must
   * stay aligned or values swap silently.
   */
  private Route (final long id, final String name, final String startAddress,
      final String endAddress, final String code, final String type,
      final int category, final int lastCount, final int minCount,
      final int status, final int totalCount, final double distance,
      final String creator, final String errorDescription, final String note,
      final String polyline) {
    this.id = id;
    this.name = name;
    this.startAddress = startAddress;
    this.endAddress = endAddress;
    this.code = code;
    this.type = type;
    this.category = category;
    this.lastCount = lastCount;
    this.minCount = minCount;
    this.totalCount = totalCount;
    this.status = status;
    this.distance = distance;
    this.creator = creator;
    this.errorDescription = errorDescription;
    this.note = note;
    this.polyline = polyline;
  }

  public static Route create (final long id, final String name,
      final String startAddress, final String endAddress, final String code,
      final String type, final int category) {
    // Sets lastCount, minCount, status and totalCount to 0 and distance to 0.0. creator,
    // errorDescription, note and polyline become empty strings, not null, so a fresh route writes
    // empty text into those columns.
    return new Route( id, name, startAddress, endAddress, code, type, category,
        0, 0, 0, 0, 0.0, "", "", "", "" );
  }

  /**
   * Reads all sixteen columns by name from the cursor's current row. getColumnIndex returns -1 for
   * a column the query did not select.
   */
  public static Route fromCursor (final Cursor cursor) {
    final long id = cursor.getLong( cursor.getColumnIndex( "_ID" ) );
    final int category = cursor.getInt( cursor.getColumnIndex( "CATEGORY" ) );
    final int lastCount = cursor.getInt( cursor.getColumnIndex( "LASTCOUNT" ) );
    final int minCount = cursor.getInt( cursor.getColumnIndex( "MINCOUNT" ) );
    final int status = cursor.getInt( cursor.getColumnIndex( "STATUS" ) );
    final int totalCount = cursor.getInt( cursor.getColumnIndex( "TOTALCOUNT" ) );
    final double distance = cursor.getDouble( cursor.getColumnIndex( "DISTANCE" ) );
    final String code = cursor.getString( cursor.getColumnIndex( "CODE" ) );
    final String creator = cursor.getString( cursor.getColumnIndex( "CREATOR" ) );
    final String endAddress = cursor.getString( cursor.getColumnIndex( "ENDADDRESS" ) );
    final String error = cursor.getString( cursor.getColumnIndex( "ERRORDESCRIPTION" ) );
    final String name = cursor.getString( cursor.getColumnIndex( "NAME" ) );
    final String note = cursor.getString( cursor.getColumnIndex( "NOTE" ) );
    // The column is spelled POLILINE both here and in toContentValues, so any rename must change
    // both places together.
    final String polyline = cursor.getString( cursor.getColumnIndex( "POLILINE" ) );
    final String startAddress = cursor.getString( cursor.getColumnIndex( "STARTADDRESS" ) );
    final String type = cursor.getString( cursor.getColumnIndex( "TYPE" ) );

    return new Route( id, name, startAddress, endAddress, code, type, category,
        lastCount, minCount, status, totalCount, distance, creator, error,
        note, polyline );
  }

  /**
   * Writes the fifteen non-id fields under the same names fromCursor reads. A route can therefore
   * be read, edited and written back without losing columns, but its row key is not carried.
   */
  public ContentValues toContentValues () {
    final ContentValues values = new ContentValues();
    values.put( "CATEGORY", category );
    values.put( "LASTCOUNT", lastCount );
    values.put( "MINCOUNT", minCount );
    values.put( "STATUS", status );
    values.put( "TOTALCOUNT", totalCount );
    values.put( "DISTANCE", distance );

    values.put( "CODE", code );
    values.put( "CREATOR", creator );
    values.put( "ENDADDRESS", endAddress );
    values.put( "ERRORDESCRIPTION", errorDescription );
    values.put( "NAME", name );
    values.put( "NOTE", note );
    values.put( "POLILINE", polyline );
    values.put( "STARTADDRESS", startAddress );
    values.put( "TYPE", type );

    return values;
  }

  /**
   * The only setter; the other fields are assigned directly by callers such as
   * RouteCursor.toRoute.
   */
  public void setMinCount (final int count) {
    minCount = count;
  }

}
