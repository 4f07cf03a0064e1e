/*
 * One row of the STEP table: a URL tied to a DIRECTION row through directionId. fromCursor reads
 * _ID, DIRECTION and URL by column name.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.database.Cursor;

public final class Step {

    public long id;

    public long directionId;

    public String url;

    private Step(long id,
                 long directionId,
                 String url){
        this.id = id;
        this.directionId = directionId;
        this.url = url;
    }

    public static Step create(long id,
                              long directionId,
                              String url){
        return  new Step(id, directionId, url);
    }

    public static Step fromCursor(Cursor cursor){
        return Step.create(cursor.getLong(cursor.getColumnIndex("_ID")),
                cursor.getLong(cursor.getColumnIndex("DIRECTION")),
                cursor.getString(cursor.getColumnIndex("URL"))
                );
    }

    /**
     * Writes only DIRECTION and URL, so inserts get a database-assigned _ID and the id field is
     * ignored.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("DIRECTION", directionId);
        values.put("URL", url);

        return values;
    }
}
