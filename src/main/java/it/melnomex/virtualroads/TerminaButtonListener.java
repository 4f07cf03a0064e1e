package it.melnomex.virtualroads;

import android.view.View;

/**
 * Sends TimerAction.TERMINA to WorkoutFragment.handleEvent for this fragment.
 */
class TerminaButtonListener implements View.OnClickListener {
    final WorkoutFragment activity;

    TerminaButtonListener(WorkoutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.handleEvent(TimerAction.TERMINA);
    }
}
