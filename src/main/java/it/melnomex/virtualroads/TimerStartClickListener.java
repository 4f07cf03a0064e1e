package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click as Avvia_Tempo, which starts the timed workout.
 */
class TimerStartClickListener implements View.OnClickListener {

	TimerConfigFragment this$;
	
	TimerStartClickListener(TimerConfigFragment pfrag) {
		this$ = pfrag;
	}
	
	public void onClick(View v) {
        this$.dispatchAction( "Avvia_Tempo");
    }

}
