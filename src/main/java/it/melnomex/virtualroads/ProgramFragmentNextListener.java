/*
 * Click listener that passes the "Next" code to the given ProgramListFragment's openScreen on
 * every click.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProgramFragmentNextListener implements View.OnClickListener {

	ProgramListFragment fragment;
	
	ProgramFragmentNextListener(ProgramListFragment pfrag) {
		fragment = pfrag;
	}
	
	public void onClick(View v) {
        fragment.openScreen( "Next");
    }

}
