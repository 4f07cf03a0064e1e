package it.melnomex.virtualroads;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final WorkoutFragment fragment;

    ExitConfirmListener(WorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires getActivity() to return a Seconda; anything else throws ClassCastException.
        Seconda parent = (Seconda) fragment.getActivity();
        parent.closeActivity();
    }
}
