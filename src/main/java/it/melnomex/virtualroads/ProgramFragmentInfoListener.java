/*
 * Click listener that passes the "Info" code to the given ProgramListFragment's openScreen on
 * every click.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProgramFragmentInfoListener implements View.OnClickListener {

	ProgramListFragment fragment;
	
	ProgramFragmentInfoListener(ProgramListFragment pfrag) {
		fragment = pfrag;
	}
	
	public void onClick(View v) {
        fragment.openScreen( "Info");
    }

}
