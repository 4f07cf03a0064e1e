/*
 * Routes the cardio screen's Prev button to the fragment's navigateTo("Prev").
 */
package it.melnomex.virtualroads;

import android.view.View;

class CardioPrevListener implements View.OnClickListener {
	final CardioConfigFragment fragment;
	CardioPrevListener(CardioConfigFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Prev");
	}
}
