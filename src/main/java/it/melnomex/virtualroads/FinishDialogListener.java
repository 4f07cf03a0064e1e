/*
 * Dialog button handler that finishes the Prima activity, whichever button index is pressed.
 */
package it.melnomex.virtualroads;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    private final Prima prima;

    FinishDialogListener(Prima prima) {
        this.prima = prima;
    }

    public void onClick(DialogInterface dialog, int id) {
        prima.finish();
    }
}
