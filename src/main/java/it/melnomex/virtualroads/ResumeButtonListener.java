/*
 * Click listener attached to a WorkoutFragment view. It keeps only the fragment reference and adds
 * no state or logic beyond the one event it sends.
 */
package it.melnomex.virtualroads;

import android.view.View;

/**
 * Sends TimerAction.RIPRENDI to WorkoutFragment.handleEvent for this fragment.
 */
class ResumeButtonListener implements View.OnClickListener {
    final WorkoutFragment fragment;

    ResumeButtonListener(WorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleEvent(TimerAction.RIPRENDI);
    }
}
