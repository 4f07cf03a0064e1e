/*
 * Holds one logged sample: elapsed seconds, distance, speed, heart rate, calories and the id of
 * the log it belongs to. It maps that sample to and from database rows. Instances come from create
 * or fromCursor. Distance is final, while the other fields stay writable.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.database.Cursor;

@SuppressWarnings("javadoc") public final class LogSample {
  public long id;
  public long log;
  public long seconds;
  public final double distance;
  public double speed;
  public double heartRate;
  public long calories;

  /**
   * Takes calories before seconds and log, and heart rate before speed and distance. create and
   * fromCursor pass arguments in this same order. A swapped pair of longs or doubles still
   * compiles and silently exchanges values.
   */
  private LogSample (final long id, final long calories, final long seconds,
      final long log, final double heartRate, final double speed,
      final double distance) {
    this.id = id;
    this.calories = calories;
    this.seconds = seconds;
    this.log = log;
    this.heartRate = heartRate;
    this.speed = speed;
    this.distance = distance;
  }

  public static LogSample create (final long id, final long calories,
      final long seconds, final long log, final double heartRate,
      final double speed, final double distance) {
    return new LogSample( id, calories, seconds, log, heartRate, speed, distance );
  }

  /**
   * Reads the current row by column name. The row must hold all seven columns, _ID included.
   */
  public static LogSample fromCursor (final Cursor cursor) {
    return create( cursor.getLong( cursor.getColumnIndex( "_ID" ) ), //
            cursor.getLong( cursor.getColumnIndex( "CALORIES" ) ), //
            cursor.getLong( cursor.getColumnIndex( "SECONDS" ) ), //
            cursor.getLong( cursor.getColumnIndex( "LOG" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "HEARTRATE" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "SPEED" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "DISTANCE" ) ) );
  }

  /**
   * Leaves out id; LOG holds the owning log's id, so a sample row stays tied to its log through
   * this map.
   */
  public ContentValues toContentValues () {
    final ContentValues values = new ContentValues();
    values.put( "CALORIES", calories );
    values.put( "SECONDS", seconds );
    values.put( "LOG", log );
    values.put( "HEARTRATE", heartRate );
    values.put( "SPEED", speed );
    values.put( "DISTANCE", distance );
    return values;
  }

}
