/*
 * Sends clicks on the calendar setup screen's Info button to the fragment's navigateTo("Info").
 */
package it.melnomex.virtualroads;

import android.view.View;

class CalendarInfoListener implements View.OnClickListener {
	final CalendarConfigFragment fragment;
	CalendarInfoListener(CalendarConfigFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Info");
	}
}
