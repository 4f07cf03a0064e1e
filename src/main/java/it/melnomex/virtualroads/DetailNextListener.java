/*
 * Routes the detail screen's Next button to navigateTo, which passes "Next" to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class DetailNextListener implements View.OnClickListener {
	final CalendarDetailFragment fragment;
	DetailNextListener(CalendarDetailFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Next");
	}
}
