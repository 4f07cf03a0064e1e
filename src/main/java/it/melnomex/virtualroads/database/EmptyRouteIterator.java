/*
 * Stands in for a route iterator over no rows. hasNext always returns false, next returns null
 * instead of throwing, and remove does nothing. The database reference is only stored, never read.
 */
package it.melnomex.virtualroads.database;

import java.util.Iterator;

/** 
 * An empty {@link Iterator}
*/
class EmptyRouteIterator implements Iterator<Route> {
  final RoadDatabase source;

  EmptyRouteIterator (final RoadDatabase source) {
    this.source = source;
  }

  public Route nextRoute () {
    return null;
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    return false;
  }

  /** {@inheritDoc} */
  @Override public Route next () {
    // Returns null rather than throwing NoSuchElementException, so a caller that skips hasNext
    // gets a null Route.
    return nextRoute();
  }

  /** {@inheritDoc} */
  @Override public void remove () {
    /* null operation */
  }

}
