/*
 * Dialog button handler that only cancels its own dialog and leaves the activity running.
 */
package it.melnomex.virtualroads;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    private final Prima prima;

    CancelDialogListener(Prima prima) {
        this.prima = prima;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
