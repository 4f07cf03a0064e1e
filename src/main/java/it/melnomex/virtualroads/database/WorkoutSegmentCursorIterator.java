/*
 * Walks a workout-segment query cursor, building each WorkoutSegment via
 * WorkoutSegment.fromCursor, so all six segment columns must be selected. The cursor belongs to
 * the iterator.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;

import java.util.Iterator;

/** 
 * An {@link Iterator} over a workout segment cursor
*/
class WorkoutSegmentCursorIterator implements Iterator<WorkoutSegment> {
  final RoadDatabase source;
  final Cursor             cursor;

  WorkoutSegmentCursorIterator (final RoadDatabase source, final Cursor cursor) {
    this.source = source;
    this.cursor = cursor;
  }

  public WorkoutSegment nextWorkoutSegment () {
    return WorkoutSegment.fromCursor( cursor );
  }

  @Override public boolean hasNext () {
    // Advancing happens here, not in next, so hasNext must be called exactly once before each
    // next, or a segment is skipped. The cursor is closed only after the last row.
    final boolean next = cursor.moveToNext();
    if(!next) cursor.close();
    return next;
  }

  @Override public WorkoutSegment next () {
    return nextWorkoutSegment();
  }

  /** Does nothing */
  @Override public void remove () {
    /* null operation */
  }

}
