/*
 * Routes the cardio screen's Next button to the fragment's navigateTo("Next").
 */
package it.melnomex.virtualroads;

import android.view.View;

class CardioNextListener implements View.OnClickListener {
	final CardioConfigFragment fragment;
	CardioNextListener(CardioConfigFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Next");
	}
}
