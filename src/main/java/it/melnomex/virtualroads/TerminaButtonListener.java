package it.melnomex.virtualroads;

import android.view.View;

/**
 * Sends TimerAction.TERMINA to the static WorkoutFragment.handleEvent for this fragment.
 */
class TerminaButtonListener implements View.OnClickListener {
    final WorkoutFragment activity;

    TerminaButtonListener(WorkoutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        WorkoutFragment.handleEvent(activity, TimerAction.TERMINA);
    }
}
