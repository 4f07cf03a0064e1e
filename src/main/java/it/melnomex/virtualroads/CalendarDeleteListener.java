package it.melnomex.virtualroads;

import android.content.DialogInterface;

/**
 * position is captured when the dialog opens. Ok deletes that session row and its event, drops it
 * from the list and refreshes the adapter.
 */
class CalendarDeleteListener implements DialogInterface.OnClickListener {
	final CalendarItemLongClickListener parent;
	final int position;
	CalendarDeleteListener(CalendarItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// regenerateEvents leaves the database closed; openDatabase does nothing while it is open.
		parent.fragment.database.openDatabase();
		parent.fragment.deleteEvent(parent.fragment.sessions.get(position).eventIdentifier);
		parent.fragment.database.deleteSession(parent.fragment.sessions.get(position).sessionId);
		parent.fragment.sessions.remove(position);
		parent.fragment.adapter.notifyDataSetChanged();
	}
}
