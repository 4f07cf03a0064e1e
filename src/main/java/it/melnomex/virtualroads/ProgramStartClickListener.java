/*
 * Click listener sending "Avvia_Programma" to ProgramConfigFragment.dispatchAction, which calls
 * host.onStart with that code.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProgramStartClickListener implements View.OnClickListener {

	ProgramConfigFragment fragment;
	
	ProgramStartClickListener(ProgramConfigFragment pfrag) {
		fragment = pfrag;
	}
	
	public void onClick(View v) {
        fragment.dispatchAction( "Avvia_Programma");
    }

}
