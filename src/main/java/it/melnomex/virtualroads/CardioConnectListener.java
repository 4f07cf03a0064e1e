/*
 * Routes connect-button clicks to navigateTo("Connetti"), which the fragment turns into onCancel.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CardioConnectListener implements View.OnClickListener {
	final CardioConfigFragment fragment;
	CardioConnectListener(CardioConfigFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.navigateTo("Connetti");
	}
}
