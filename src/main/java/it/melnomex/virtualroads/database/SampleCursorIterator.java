/*
 * Walks a session query cursor, turning each row into a Session through Session.fromCursor. The
 * cursor passes to the iterator on construction.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;

import java.util.Iterator;

/** 
 * An {@link Iterator} over a sample cursor
*/
class SampleCursorIterator implements Iterator<Session> {
  final RoadDatabase source;
  final Cursor             cursor;

  SampleCursorIterator (final RoadDatabase source, final Cursor cursor) {
    this.source = source;
    this.cursor = cursor;
  }

  public Session nextSample () {
    return Session.fromCursor( cursor );
  }

  @Override public boolean hasNext () {
    // Moves the cursor forward, so hasNext must be called exactly once before each next, or a row
    // is lost. The cursor closes only when no row is left.
    final boolean next = cursor.moveToNext();
    if(!next) cursor.close();
    return next;
  }

  @Override public Session next () {
    return nextSample();
  }

  /** Does nothing */
  @Override public void remove () {
    /* null operation */
  }

}
