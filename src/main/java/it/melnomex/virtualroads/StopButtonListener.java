package it.melnomex.virtualroads;

import android.view.View;

/**
 * Sends TimerAction.STOP to WorkoutFragment.handleEvent for this fragment.
 */
class StopButtonListener implements View.OnClickListener {
    final WorkoutFragment activity;

    StopButtonListener(WorkoutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.handleEvent(TimerAction.STOP);
    }
}
