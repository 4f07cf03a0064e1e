package it.melnomex.virtualroads.database;

import java.util.Iterator;

/** 
 * An empty {@link Iterator} used by the {@link RoadDatabase}
 * as a null iterator.
*/
class EmptySessionStatsIterator implements Iterator<SessionStats> {
  final RoadDatabase source;

  EmptySessionStatsIterator (final RoadDatabase source) {
    this.source = source;
  }

  /**
   * Returns null, not an exception, when next is called without hasNext.
   */
  public SessionStats nextSessionStats () {
    return null;
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    // Always false, so callers see an empty sequence.
    return false;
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
