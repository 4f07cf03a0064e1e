package it.melnomex.virtualroads;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final WorkoutFragment activity;

    ExitConfirmListener(WorkoutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires getActivity() to return a Seconda; anything else throws ClassCastException.
        Seconda parent = (Seconda) activity.getActivity();
        parent.closeActivity();
    }
}
