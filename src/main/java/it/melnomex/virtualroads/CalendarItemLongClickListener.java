/*
 * Asks for confirmation on a long press, naming the session id; Ok hands the row position to
 * CalendarDeleteListener and Cancel does nothing.
 */
package it.melnomex.virtualroads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class CalendarItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CalendarConfigFragment fragment;
	CalendarItemLongClickListener(CalendarConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity());
		alertDialog.setTitle("Delete?");
		alertDialog.setMessage("Sicuro di voler cancellare " + fragment.sessions.get(position).sessionId);
		alertDialog.setNegativeButton("Cancel",null);
		alertDialog.setPositiveButton("Ok", new CalendarDeleteListener(this, position));
		alertDialog.show();

		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}

}
