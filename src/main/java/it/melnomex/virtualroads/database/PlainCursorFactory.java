/*
 * A SQLiteDatabase cursor factory that wraps each query result in a PlainCursor, so results act as
 * ordinary SQLite cursors. The factory keeps no state between calls.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class PlainCursorFactory implements SQLiteDatabase.CursorFactory {

  @Override
  public Cursor newCursor (final SQLiteDatabase db, final SQLiteCursorDriver masterQuery,
      final String editTable, final SQLiteQuery query) {
    return new PlainCursor( db, masterQuery, editTable, query );
  }

}
