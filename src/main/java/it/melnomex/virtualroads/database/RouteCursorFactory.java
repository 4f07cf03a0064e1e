/*
 * A SQLiteDatabase cursor factory that wraps each query result in a RouteCursor, so callers can
 * cast the cursor and use readName, toRoute and the rest. It holds no state.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class RouteCursorFactory implements SQLiteDatabase.CursorFactory {

  @Override
  public Cursor newCursor (final SQLiteDatabase db, final SQLiteCursorDriver masterQuery,
      final String editTable, final SQLiteQuery query) {
    return new RouteCursor( db, masterQuery, editTable, query );
  }

}
