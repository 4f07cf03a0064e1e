package it.melnomex.virtualroads.database;

import java.util.Iterator;

/** 
 * An empty {@link Iterator} used by the {@link RoadDatabase}
 * as a null iterator.
*/
class EmptyWorkoutSegmentIterator implements Iterator<WorkoutSegment> {
  final RoadDatabase source;

  EmptyWorkoutSegmentIterator (final RoadDatabase source) {
    this.source = source;
  }

  /**
   * Returns null to callers that call next without checking hasNext.
   */
  public WorkoutSegment nextWorkoutSegment () {
    return null;
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    // Always false, so the segment sequence is empty.
    return false;
  }

  /** {@inheritDoc} */
  @Override public WorkoutSegment next () {
    return nextWorkoutSegment();
  }

  /** {@inheritDoc} */
  @Override public void remove () {
    /* null operation */
  }

}
