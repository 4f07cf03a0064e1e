package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to ProgramListFragment as the Next action.
 */
class ProgramFragmentNextListener implements View.OnClickListener {

	ProgramListFragment this$;
	
	ProgramFragmentNextListener(ProgramListFragment pfrag) {
		this$ = pfrag;
	}
	
	public void onClick(View v) {
        this$.openScreen( "Next");
    }

}
