/*
 * A plain SQLiteCursor subclass that adds no behaviour; it only gives SqlCursorFactory a distinct
 * cursor type to return.
 */
package it.melnomex.virtualroads.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class SqlCursor extends SQLiteCursor {
    public SqlCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }
}
