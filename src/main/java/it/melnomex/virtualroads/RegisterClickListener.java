/*
 * Click handler for the register button that sends "Registra" to handleAction, which reads and
 * stores the typed code.
 */
package it.melnomex.virtualroads;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final ProductConfigFragment fragment;

	RegisterClickListener(ProductConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
    	fragment.handleAction("Registra");
	}
}
