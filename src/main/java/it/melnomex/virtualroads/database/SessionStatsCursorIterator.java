/*
 * Walks a session-stats query cursor, turning each row into SessionStats via
 * SessionStats.fromCursor. All eleven stats columns must be selected, and the cursor belongs to
 * the iterator.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;

import java.util.Iterator;

/** 
 * An {@link Iterator} over a session stats cursor
*/
class SessionStatsCursorIterator implements Iterator<SessionStats> {
  final RoadDatabase source;
  final Cursor             cursor;

  SessionStatsCursorIterator (final RoadDatabase source, final Cursor cursor) {
    this.source = source;
    this.cursor = cursor;
  }

  public SessionStats nextSessionStats () {
    return SessionStats.fromCursor( cursor );
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    // Advancing happens here, so hasNext must be called exactly once before each next; a second
    // call skips a row. The cursor is closed only when the rows run out.
    final boolean next = cursor.moveToNext();
    if(!next) cursor.close();
    return next;
  }

  /** {@inheritDoc} */
  @Override public SessionStats next () {
    return nextSessionStats();
  }

  /** {@inheritDoc} */
  @Override public void remove () {
    /* null operation */
  }

}
