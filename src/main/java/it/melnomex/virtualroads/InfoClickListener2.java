/*
 * Click handler that passes "Info" to ProductConfigFragment.handleAction, which forwards it to the
 * activity's onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class InfoClickListener2 implements View.OnClickListener {
	final ProductConfigFragment fragment;

	InfoClickListener2(ProductConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
    	fragment.handleAction("Info");
	}
}
