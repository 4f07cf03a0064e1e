/*
 * Walks a log-sample query cursor, turning each row into a LogSample via LogSample.fromCursor. The
 * cursor belongs to the iterator from construction.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;

import java.util.Iterator;

/** 
 * An {@link Iterator} over a log cursor
*/
class LogSampleCursorIterator implements Iterator<LogSample> {
  final RoadDatabase source;
  final Cursor             cursor;

  LogSampleCursorIterator (final RoadDatabase source, final Cursor cursor) {
    this.source = source;
    this.cursor = cursor;
  }

  public LogSample nextLogSample () {
    return LogSample.fromCursor( cursor );
  }

  @Override public boolean hasNext () {
    // Moves the cursor forward, so hasNext must be called exactly once before each next, or a row
    // is skipped. The cursor is closed only when the rows run out.
    final boolean next = cursor.moveToNext();
    if(!next) cursor.close();
    return next;
  }

  @Override public LogSample next () {
    return nextLogSample();
  }

  @Override public void remove () {
    /* null operation */
  }

}
