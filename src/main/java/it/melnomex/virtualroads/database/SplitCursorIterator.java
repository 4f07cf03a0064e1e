/*
 * Walks a splits query cursor, turning each row into a Step through Step.fromCursor. The iterator
 * takes over the cursor it is given.
 */
package it.melnomex.virtualroads.database;

import android.database.Cursor;

import java.util.Iterator;

/** 
 * An {@link Iterator} over a splits cursor
*/
class SplitCursorIterator implements Iterator<Step> {
  final RoadDatabase source;
  final Cursor             cursor;

  SplitCursorIterator (final RoadDatabase source, final Cursor cursor) {
    this.source = source;
    this.cursor = cursor;
  }

  public Step nextSplit () {
    return Step.fromCursor( cursor );
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    // Moves the cursor forward rather than peeking, so hasNext must be called exactly once before
    // each next. The cursor closes only once no row remains.
    final boolean next = cursor.moveToNext();
    if(!next) cursor.close();
    return next;
  }

  /** {@inheritDoc} */
  @Override public Step next () {
    return nextSplit();
  }

  /** {@inheritDoc} */
  @Override public void remove () {
    /* null operation */
  }

}
