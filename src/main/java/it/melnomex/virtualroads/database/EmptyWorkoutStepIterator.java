/*
 * Stands in for a WorkoutStep iterator over no rows. hasNext always returns false, next returns
 * null instead of throwing, and remove does nothing. The database reference is stored only.
 */
package it.melnomex.virtualroads.database;

import java.util.Iterator;

/** 
 * An empty {@link Iterator}
*/
class EmptyWorkoutStepIterator implements Iterator<WorkoutStep> {
  final RoadDatabase source;

  EmptyWorkoutStepIterator (final RoadDatabase source) {
    this.source = source;
  }

  public WorkoutStep nextWorkoutStep () {
    return null;
  }

  /** {@inheritDoc} */
  @Override public boolean hasNext () {
    return false;
  }

  /** {@inheritDoc} */
  @Override public WorkoutStep next () {
    // Returns null rather than throwing, so a caller that skips hasNext gets a null WorkoutStep.
    return nextWorkoutStep();
  }

  /** {@inheritDoc} */
  @Override public void remove () {
  }

}
