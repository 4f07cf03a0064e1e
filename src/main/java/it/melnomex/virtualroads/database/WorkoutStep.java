/*
 * Stores a workout step's id, duration, level, code and description, and converts a step between a
 * Cursor row and ContentValues. Instances come only from create or fromCursor.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A bean holding details about a workout step.
 * 
*/
@SuppressWarnings("javadoc") public final class WorkoutStep {
  public long id;
  public int duration;
  public int level;
  public String code;
  public String description;

  private WorkoutStep (final long id, final int duration, final int level,
      final String code, final String description) {
    this.id = id;
    this.duration = duration;
    this.level = level;
    this.code = code;
    this.description = description;
  }

  public static WorkoutStep create (final long id, final int duration, final int level,
      final String code, final String description) {
    return new WorkoutStep( id, duration, level, code, description );
  }

  public static WorkoutStep fromCursor (final Cursor cursor) {
    // The description comes from the WDESCRIPTION column, the name toContentValues also writes.
    // The cursor must already stand on a row.
    return create( cursor.getLong( cursor.getColumnIndex( "_ID" ) ),//
            cursor.getInt( cursor.getColumnIndex( "DURATION" ) ),//
            cursor.getInt( cursor.getColumnIndex( "LEVEL" )),//
            cursor.getString( cursor.getColumnIndex( "CODE" ) ), //
            cursor.getString( cursor.getColumnIndex( "WDESCRIPTION" ) ) );
  }

  /**
   * Writes duration, level, code and description but not id, so the map never sets the row key.
   */
  public ContentValues toContentValues () {
    final ContentValues values = new ContentValues();
    values.put( "DURATION", duration );
    values.put( "LEVEL", level );
    values.put( "CODE", code );
    values.put( "WDESCRIPTION", description );
    return values;
  }

}
