/*
 * A SQLiteCursor that adds no behaviour. Its constructor passes the database, driver, edit table
 * and query straight to the superclass, and PlainCursorFactory builds it.
 */
package it.melnomex.virtualroads.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class PlainCursor extends SQLiteCursor {

  public PlainCursor (final SQLiteDatabase db, final SQLiteCursorDriver driver,
      final String editTable, final SQLiteQuery query) {
    super( db, driver, editTable, query );
  }

}
