/*
 * Dialog button handler for PrimaNOBLE that cancels the dialog it was clicked in, whatever button
 * id arrives.
 */
package it.melnomex.virtualroads;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final PrimaNOBLE activity;

	CancelDialogListener2(PrimaNOBLE activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
