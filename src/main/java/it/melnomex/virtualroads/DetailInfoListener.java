/*
 * Routes the detail screen's Info button to navigateTo, which passes "Info" to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class DetailInfoListener implements View.OnClickListener {
	final CalendarDetailFragment fragment;
	DetailInfoListener(CalendarDetailFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Info");
	}
}
