package it.melnomex.virtualroads;

import android.view.View;

/**
 * Sends TimerAction.RIPRENDI to WorkoutFragment.handleEvent for this fragment.
 */
class ResumeButtonListener implements View.OnClickListener {
    final WorkoutFragment activity;

    ResumeButtonListener(WorkoutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.handleEvent(TimerAction.RIPRENDI);
    }
}
