/*
 * Click listener sending "Info" to ProgramConfigFragment.dispatchAction, which forwards it
 * unchanged to the host's onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProgramInfoClickListener implements View.OnClickListener {

    ProgramConfigFragment fragment;

    ProgramInfoClickListener(ProgramConfigFragment pfrag) {
        fragment = pfrag;
    }

    public void onClick(View v) {
        fragment.dispatchAction( "Info");
    }

}
