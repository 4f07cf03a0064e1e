/*
 * Click listener attached to a WorkoutFragment view. It keeps only the fragment reference and adds
 * no state or logic beyond the one event it sends.
 */
package it.melnomex.virtualroads;

import android.view.View;

/**
 * Sends TimerAction.PIU to WorkoutFragment.handleEvent for this fragment.
 */
class PiuButtonListener implements View.OnClickListener {
    final WorkoutFragment fragment;

    PiuButtonListener(WorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleEvent(TimerAction.PIU);
    }
}
