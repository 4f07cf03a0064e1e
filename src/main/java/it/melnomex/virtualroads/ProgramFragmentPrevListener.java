package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to ProgramListFragment as the Prev action.
 */
class ProgramFragmentPrevListener implements View.OnClickListener {

	ProgramListFragment this$;
	
	ProgramFragmentPrevListener(ProgramListFragment pfrag) {
		this$ = pfrag;
	}
	
	public void onClick(View v) {
        this$.openScreen( "Prev");
    }

}
