/*
 * Holds one workout segment: duration, progress duration, heart-rate percentage, speed and the
 * workout text it belongs to. It maps a segment to and from database rows. Instances come from
 * create or fromCursor.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.database.Cursor;

@SuppressWarnings("javadoc") public final class WorkoutSegment {
  public long id;
  public int duration;
  public int durationProgress;
  public int heartRatePercent;
  public float speed;
  public String workout;

  /**
   * Assigns workout before speed, but each comes from its own parameter, so the order of
   * assignment has no effect.
   */
  private WorkoutSegment (final long id, final int duration,
      final int durationProgress, final int heartRatePercent, final float speed,
      final String workout) {
    this.id = id;
    this.duration = duration;
    this.durationProgress = durationProgress;
    this.heartRatePercent = heartRatePercent;
    this.workout = workout;
    this.speed = speed;
  }

  public static WorkoutSegment create (final long id, final int duration,
      final int durationProgress, final int heartRatePercent, final float speed,
      final String workout) {
    return new WorkoutSegment( id, duration, durationProgress, heartRatePercent,
        speed, workout );
  }

  public static WorkoutSegment fromCursor (final Cursor cursor) {
    // Reads DURATIONPROGR and HEARTRATEPERC for the progress and percentage fields. Speed is read
    // as a float, matching the field.
    return create( cursor.getLong( cursor.getColumnIndex( "_ID" ) ), //
            cursor.getInt( cursor.getColumnIndex( "DURATION" ) ), //
            cursor.getInt( cursor.getColumnIndex( "DURATIONPROGR" ) ), //
            cursor.getInt( cursor.getColumnIndex( "HEARTRATEPERC" ) ), //
            cursor.getFloat( cursor.getColumnIndex( "SPEED" ) ), //
            cursor.getString( cursor.getColumnIndex( "WORKOUT" ) ) );
  }

  /**
   * Writes all fields but id under the same five column names fromCursor reads.
   */
  public ContentValues toContentValues () {
    final ContentValues values = new ContentValues();
    values.put( "DURATION", duration );
    values.put( "DURATIONPROGR", durationProgress );
    values.put( "HEARTRATEPERC", heartRatePercent );
    values.put( "SPEED", speed );
    values.put( "WORKOUT", workout );
    return values;
  }
}
