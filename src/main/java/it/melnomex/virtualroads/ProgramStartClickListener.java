package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click as Avvia_Programma, which starts the selected program.
 */
class ProgramStartClickListener implements View.OnClickListener {

	ProgramConfigFragment this$;
	
	ProgramStartClickListener(ProgramConfigFragment pfrag) {
		this$ = pfrag;
	}
	
	public void onClick(View v) {
        this$.dispatchAction( "Avvia_Programma");
    }

}
