/*
 * Click handler that passes "Next" to ProductConfigFragment.handleAction, which hands it to the
 * activity's onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class NextClickListener2 implements View.OnClickListener {
	final ProductConfigFragment fragment;

	NextClickListener2(ProductConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
    	fragment.handleAction("Next");
	}
}
