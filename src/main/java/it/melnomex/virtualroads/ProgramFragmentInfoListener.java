package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to ProgramListFragment as the Info action.
 */
class ProgramFragmentInfoListener implements View.OnClickListener {

	ProgramListFragment this$;
	
	ProgramFragmentInfoListener(ProgramListFragment pfrag) {
		this$ = pfrag;
	}
	
	public void onClick(View v) {
        this$.openScreen( "Info");
    }

}
