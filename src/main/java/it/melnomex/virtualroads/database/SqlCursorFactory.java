/*
 * A cursor factory that returns every query result as a SqlCursor, built from the same database,
 * driver, edit table and query it receives.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class SqlCursorFactory implements SQLiteDatabase.CursorFactory {
    public SqlCursorFactory(){

    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        return new SqlCursor(db, masterQuery, editTable, query);
    }
}
