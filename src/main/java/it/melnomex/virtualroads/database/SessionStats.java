/*
 * Holds summary figures for one session: distance, minimum, maximum and average speed and heart
 * rate, seconds and calories. It is keyed by its own id and the session id. Instances come from
 * empty, create or fromCursor. toContentValues writes them back under the column names fromCursor
 * reads, apart from _ID.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.database.Cursor;

@SuppressWarnings("javadoc") public final class SessionStats {
  public double distance;
  public double speedMax;
  public double speedMin;
  public double speedAvg;
  public double heartRateMax;
  public double heartRateMin;
  public double heartRateAvg;
  public long seconds;
  public long calories;
  public long id;
  public long session;

  /**
   * session arrives as an int and widens into the long field, so both create and fromCursor carry
   * session ids only within int range.
   */
  private SessionStats (final long id, final long calories, final long seconds,
      final int session, final double heartRateAvg, final double heartRateMax,
      final double heartRateMin, final double speedAvg, final double speedMax,
      final double speedMin, final double distance) {
    this.id = id;
    this.calories = calories;
    this.seconds = seconds;
    this.session = session;
    this.heartRateAvg = heartRateAvg;
    this.heartRateMax = heartRateMax;
    this.heartRateMin = heartRateMin;
    this.speedAvg = speedAvg;
    this.speedMax = speedMax;
    this.speedMin = speedMin;
    this.distance = distance;
  }

  /**
   * Returns a record with every number zero, id and session included.
   */
  public static SessionStats empty () {
    return new SessionStats( 0L, 0L, 0L, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 );
  }

  public static SessionStats create (final long id, final long calories,
      final long seconds, final int session, final double heartRateAvg,
      final double heartRateMax, final double heartRateMin,
      final double speedAvg, final double speedMax, final double speedMin,
      final double distance) {
    return new SessionStats( id, calories, seconds, session, heartRateAvg,
        heartRateMax, heartRateMin, speedAvg, speedMax, speedMin, distance );
  }

  /**
   * Averages are read from HEARTRATEAVE and SPEEDAVE, and SESSION is read with getInt to match the
   * int parameter. All eleven columns must be in the current row.
   */
  public static SessionStats fromCursor (final Cursor cursor) {
    return create( cursor.getLong( cursor.getColumnIndex( "_ID" ) ), //
            cursor.getLong( cursor.getColumnIndex( "CALORIES" ) ), //
            cursor.getLong( cursor.getColumnIndex( "SECONDS" ) ), //
            cursor.getInt( cursor.getColumnIndex( "SESSION" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "HEARTRATEAVE" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "HEARTRATEMAX" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "HEARTRATEMIN" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "SPEEDAVE" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "SPEEDMAX" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "SPEEDMIN" ) ), //
            cursor.getDouble( cursor.getColumnIndex( "DISTANCE" ) ) );
  }

  /**
   * Writes ten columns, every field except id, so the stored averages go back under HEARTRATEAVE
   * and SPEEDAVE. Session goes in as a long.
   */
  public ContentValues toContentValues () {
    final ContentValues values = new ContentValues();
    values.put( "CALORIES", calories );
    values.put( "SECONDS", seconds );
    values.put( "SESSION", session );
    values.put( "HEARTRATEAVE", heartRateAvg );
    values.put( "HEARTRATEMAX", heartRateMax );
    values.put( "HEARTRATEMIN", heartRateMin );
    values.put( "SPEEDAVE", speedAvg );
    values.put( "SPEEDMAX", speedMax );
    values.put( "SPEEDMIN", speedMin );
    values.put( "DISTANCE", distance );
    return values;
  }

}
