/*
 * Walks a route query cursor, building each Route through Route.fromCursor, so all sixteen route
 * columns must be selected. The iterator owns the cursor it is given.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;

import java.util.Iterator;

/** 
 * An {@link Iterator} over a route cursor.
*/
class RouteCursorIterator implements Iterator<Route> {
  final RoadDatabase source;
  final Cursor       cursor;

  RouteCursorIterator (final RoadDatabase source, final Cursor cursor) {
    this.source = source;
    this.cursor = cursor;
  }

  public Route nextRoute () {
    return Route.fromCursor( cursor );
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    // Advancing happens here, not in next, so hasNext must be called exactly once per next; a
    // second call skips a route. The cursor is closed only after the last row.
    final boolean next = cursor.moveToNext();
    if(!next) cursor.close();
    return next;
  }

  /** {@inheritDoc} */
  @Override public Route next () {
    return nextRoute();
  }

  @Override public void remove () {
    /* null operation */
  }
}
