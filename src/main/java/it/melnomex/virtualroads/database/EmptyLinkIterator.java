package it.melnomex.virtualroads.database;

import java.util.Iterator;

/** 
 * An empty {@link Iterator} used by the {@link RoadDatabase}
 * as a null iterator.
*/
class EmptyLinkIterator implements Iterator<Link> {
  /**
   * Kept only for symmetry with the cursor iterators. Nothing reads it here.
   */
  final RoadDatabase source;

  EmptyLinkIterator (final RoadDatabase source) {
    this.source = source;
  }

  public Link nextLink () {
    // Returns null instead of throwing, so code that skips hasNext gets null.
    return null;
  }

  /** {@inheritDoc}
   * @see java.util.Iterator#hasNext() */
  @Override public boolean hasNext () {
    // Always false, so a loop guarded by hasNext never runs.
    return false;
  }

  /** {@inheritDoc}
   * @see java.util.Iterator#next() */
  @Override public Link next () {
    return nextLink();
  }

  /** {@inheritDoc}
   * @see java.util.Iterator#remove() */
  @Override public void remove () {
    /* null operation */
  }
}
