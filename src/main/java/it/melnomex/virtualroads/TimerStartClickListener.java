/*
 * Click listener sending "Avvia_Tempo" to TimerConfigFragment.dispatchAction, which starts with
 * the current minutes as the argument.
 */
package it.melnomex.virtualroads;

import android.view.View;

class TimerStartClickListener implements View.OnClickListener {

	TimerConfigFragment fragment;
	
	TimerStartClickListener(TimerConfigFragment pfrag) {
		fragment = pfrag;
	}
	
	public void onClick(View v) {
        fragment.dispatchAction( "Avvia_Tempo");
    }

}
