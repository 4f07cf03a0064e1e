package it.melnomex.virtualroads;

import android.view.View;

/**
 * Sends TimerAction.STOP to the static WorkoutFragment.handleEvent for this fragment.
 */
class StopButtonListener implements View.OnClickListener {
    final WorkoutFragment activity;

    StopButtonListener(WorkoutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        WorkoutFragment.handleEvent(activity, TimerAction.STOP);
    }
}
