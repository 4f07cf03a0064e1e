/*
 * A SQLiteCursor that reads route columns by name from its current row. Each read method looks up
 * one column. toRoute combines them through Route.create and then fills counts, status, distance
 * and creator.
 */
package it.melnomex.virtualroads.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class RouteCursor extends SQLiteCursor {

  public RouteCursor (final SQLiteDatabase db, final SQLiteCursorDriver driver,
      final String editTable, final SQLiteQuery query) {
    super( db, driver, editTable, query );
  }

  public long readId () {
    return getLong( getColumnIndex( "_ID" ) );
  }

  public int readCategory () {
    return getInt( getColumnIndex( "CATEGORY" ) );
  }

  public String readCode () {
    return getString( getColumnIndex( "CODE" ) );
  }

  public String readEndAddress () {
    return getString( getColumnIndex( "ENDADDRESS" ) );
  }

  public String readName () {
    return getString( getColumnIndex( "NAME" ) );
  }

  public String readStartAddress () {
    return getString( getColumnIndex( "STARTADDRESS" ) );
  }

  public String readType () {
    return getString( getColumnIndex( "TYPE" ) );
  }

  /**
   * Leaves errorDescription, note and polyline as the empty strings set by Route.create, unlike
   * Route.fromCursor, which reads them. The row must also hold LASTCOUNT, MINCOUNT, STATUS,
   * TOTALCOUNT, DISTANCE and CREATOR, and the cursor must be positioned on a row.
   */
  public Route toRoute () {
    final Route route = Route.create( readId(), readName(), readStartAddress(),
        readEndAddress(), readCode(), readType(), readCategory() );
    route.lastCount = getInt( getColumnIndex( "LASTCOUNT" ) );
    route.minCount = getInt( getColumnIndex( "MINCOUNT" ) );
    route.status = getInt( getColumnIndex( "STATUS" ) );
    route.totalCount = getInt( getColumnIndex( "TOTALCOUNT" ) );
    route.distance = getDouble( getColumnIndex( "DISTANCE" ) );
    route.creator = getString( getColumnIndex( "CREATOR" ) );
    return route;
  }
}
