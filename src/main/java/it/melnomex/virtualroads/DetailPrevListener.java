/*
 * Routes the detail screen's Prev button to navigateTo, which reopens the calendar screen.
 */
package it.melnomex.virtualroads;

import android.view.View;

class DetailPrevListener implements View.OnClickListener {
	final CalendarDetailFragment fragment;
	DetailPrevListener(CalendarDetailFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Prev");
	}
}
