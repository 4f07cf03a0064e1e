/*
 * Stands in for a Session iterator over no rows. hasNext always returns false, next returns null,
 * and remove does nothing.
 */
package it.melnomex.virtualroads.database;

import java.util.Iterator;

/** 
 * An empty {@link Iterator}
*/
class EmptySampleIterator implements Iterator<Session> {
  final RoadDatabase source;

  EmptySampleIterator (final RoadDatabase source) {
    this.source = source;
  }

  public Session nextSample () {
    return null;
  }

  @Override public boolean hasNext () {
    return false;
  }

  /**
   * Returns null instead of throwing, so callers must check hasNext first.
   */
  @Override public Session next () {
    return nextSample();
  }

  @Override public void remove () {
  }

}
