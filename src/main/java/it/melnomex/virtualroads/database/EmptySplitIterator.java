/*
 * Stands in for a Step iterator over no rows. hasNext always returns false, next returns null
 * instead of throwing, and remove does nothing. The database reference is kept but never used.
 */
package it.melnomex.virtualroads.database;

import java.util.Iterator;

/** 
 * An empty {@link Iterator}
*/
class EmptySplitIterator implements Iterator<Step> {
  final RoadDatabase source;

  EmptySplitIterator (final RoadDatabase source) {
    this.source = source;
  }

  public Step nextSplit () {
    return null;
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    return false;
  }

  /** {@inheritDoc} */
  @Override public Step next () {
    // Returns null rather than throwing, so a caller that skips hasNext gets a null Step.
    return nextSplit();
  }

  /** {@inheritDoc} */
  @Override public void remove () {
    /* null operation */
  }

}
