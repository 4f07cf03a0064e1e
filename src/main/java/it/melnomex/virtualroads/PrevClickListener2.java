/*
 * Click handler that passes "Prev" to ProductConfigFragment.handleAction, which hands it to the
 * activity's onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class PrevClickListener2 implements View.OnClickListener {
	final ProductConfigFragment fragment;

	PrevClickListener2(ProductConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
    	fragment.handleAction("Prev");
	}
}
