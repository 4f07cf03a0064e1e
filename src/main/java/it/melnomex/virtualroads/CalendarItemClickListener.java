/*
 * Opens the detail for a tapped row: the position indexes fragment.sessions, and that row's
 * sessionId is stored as selectedSessionId before navigateTo reads it.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.AdapterView;

import it.melnomex.virtualroads.database.Session;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarConfigFragment fragment;
	CalendarItemClickListener(CalendarConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Session currentSession = fragment.sessions.get(position);
		fragment.selectedSessionId = currentSession.sessionId;
		fragment.navigateTo("DettaglioCalendario");
	}
}
