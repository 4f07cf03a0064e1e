package it.melnomex.virtualroads;

import android.view.View;

/**
 * Sends TimerAction.PIU to WorkoutFragment.handleEvent for this fragment.
 */
class PiuButtonListener implements View.OnClickListener {
    final WorkoutFragment activity;

    PiuButtonListener(WorkoutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.handleEvent(TimerAction.PIU);
    }
}
