/*
 * Routes the calendar setup screen's Next button to navigateTo, which passes "Next" to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CalendarNextListener implements View.OnClickListener {
	final CalendarConfigFragment fragment;
	CalendarNextListener(CalendarConfigFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Next");
	}
}
