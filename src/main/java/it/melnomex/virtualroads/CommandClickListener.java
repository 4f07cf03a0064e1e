/*
 * Click handler that passes `TimerAction.FCPIU` to `WorkoutFragment.handleEvent`, whatever view
 * was clicked.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CommandClickListener implements View.OnClickListener {
    private final WorkoutFragment workoutFragment;

    CommandClickListener(WorkoutFragment workoutFragment) {
        this.workoutFragment = workoutFragment;
    }

    @Override
    public void onClick(View v) {
        workoutFragment.handleEvent(TimerAction.FCPIU);
    }
}
