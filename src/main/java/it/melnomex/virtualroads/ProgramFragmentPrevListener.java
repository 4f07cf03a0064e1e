/*
 * Click listener that passes the "Prev" code to the given ProgramListFragment's openScreen on
 * every click.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProgramFragmentPrevListener implements View.OnClickListener {

	ProgramListFragment fragment;
	
	ProgramFragmentPrevListener(ProgramListFragment pfrag) {
		fragment = pfrag;
	}
	
	public void onClick(View v) {
        fragment.openScreen( "Prev");
    }

}
