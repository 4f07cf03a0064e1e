/*
 * Dialog button handler that finishes the PrimaNOBLE activity it was built with, for any button
 * id.
 */
package it.melnomex.virtualroads;

import android.content.DialogInterface;

class FinishDialogListener2 implements DialogInterface.OnClickListener {
	final PrimaNOBLE activity;
	
	FinishDialogListener2(PrimaNOBLE activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
