/*
 * Routes the calendar setup screen's Prev button to navigateTo, which passes "Prev" to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CalendarPrevListener implements View.OnClickListener {
	final CalendarConfigFragment fragment;
	CalendarPrevListener(CalendarConfigFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Prev");
	}
}
