/*
 * Walks a workout-step query cursor, turning each row into a WorkoutStep via
 * WorkoutStep.fromCursor, so all five step columns must be selected. The iterator owns the cursor.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;

import java.util.Iterator;

/** 
 * An {@link Iterator} over a workout step cursor
*/
class WorkoutStepCursorIterator implements Iterator<WorkoutStep> {
  final RoadDatabase source;
  final Cursor             cursor;

  WorkoutStepCursorIterator (final RoadDatabase source, final Cursor cursor) {
    this.source = source;
    this.cursor = cursor;
  }

  public WorkoutStep nextWorkoutStep () {
    return WorkoutStep.fromCursor( cursor );
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    // Moves the cursor forward, so hasNext must be called exactly once before each next; a second
    // call skips a step. The cursor is closed only when no row is left.
    final boolean next = cursor.moveToNext();
    if(!next) cursor.close();
    return next;
  }

  /** {@inheritDoc} */
  @Override public WorkoutStep next () {
    return nextWorkoutStep();
  }

  /** {@inheritDoc} */
  @Override public void remove () {
  }

}
