/*
 * Hooks the create button to regenerateEvents, which rebuilds the whole plan from the form.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CalendarCreateListener implements View.OnClickListener {
	final CalendarConfigFragment fragment;
	CalendarCreateListener(CalendarConfigFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.regenerateEvents();
	}
}
