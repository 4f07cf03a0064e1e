/*
 * Routes the cardio screen's Info button to the fragment's navigateTo("Info").
 */
package it.melnomex.virtualroads;

import android.view.View;

class CardioInfoListener implements View.OnClickListener {
	final CardioConfigFragment fragment;
	CardioInfoListener(CardioConfigFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Info");
	}
}
