package it.melnomex.virtualroads.database;

import java.util.Iterator;

/** 
 * An empty {@link Iterator} used by the {@link RoadDatabase}
 * as a null iterator.
*/
class EmptyLogSampleIterator implements Iterator<LogSample> {
  final RoadDatabase source;

  EmptyLogSampleIterator (final RoadDatabase source) {
    this.source = source;
  }

  /**
   * Returns null for callers that call next without checking hasNext.
   */
  public LogSample nextLogSample () {
    return null;
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    // Always false, so no loop body runs and no cursor is involved.
    return false;
  }

  /** {@inheritDoc} */
  @Override public LogSample next () {
    return nextLogSample();
  }

  /** {@inheritDoc} */
  @Override public void remove () {
    /* null operation */
  }

}
