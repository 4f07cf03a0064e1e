/*
 * Walks a link query cursor row by row and turns each row into a Link through Link.fromCursor. The
 * cursor is owned by the iterator once passed in.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;

import java.util.Iterator;

/** 
 * An {@link Iterator} over a links cursor
*/
class LinkCursorIterator implements Iterator<Link> {
  final RoadDatabase source;
  final Cursor             cursor;

  LinkCursorIterator (final RoadDatabase source, final Cursor cursor) {
    this.source = source;
    this.cursor = cursor;
  }

  public Link nextLink () {
    return Link.fromCursor( cursor );
  }

  @Override public boolean hasNext () {
    // Advancing happens here, not in next, so hasNext must be called exactly once before each
    // next. A second call skips a row, and the cursor is closed only when no row is left.
    final boolean next = cursor.moveToNext();
    if(!next) cursor.close();
    return next;
  }

  @Override public Link next () {
    return nextLink();
  }

  /** Does nothing */
  @Override public void remove () {
    /* null operation */
  }

}
