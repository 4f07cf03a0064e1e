/*
 * Dialog button handler that sends TimerAction.RIPRENDI to the owning WorkoutFragment's
 * handleEvent, whichever button index it receives.
 */
package it.melnomex.virtualroads;

import android.content.DialogInterface;

class ResumeClickListener implements DialogInterface.OnClickListener {
    final WorkoutFragment owner;

    ResumeClickListener(WorkoutFragment workoutFragment) {
        this.owner = workoutFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.handleEvent(TimerAction.RIPRENDI);
    }
}
