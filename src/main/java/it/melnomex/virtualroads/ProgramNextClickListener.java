/*
 * Click listener sending "Next" to ProgramConfigFragment.dispatchAction, which forwards it
 * unchanged to the host's onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProgramNextClickListener implements View.OnClickListener {

    ProgramConfigFragment fragment;

    ProgramNextClickListener(ProgramConfigFragment pfrag) {
        fragment = pfrag;
    }

    public void onClick(View v) {
        fragment.dispatchAction( "Next");
    }

}
