/*
 * Click listener sending "Prev" to ProgramConfigFragment.dispatchAction, which turns it into
 * host.onStart("DettaglioPercorso", "").
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProgramPrevClickListener implements View.OnClickListener {

    ProgramConfigFragment fragment;

    ProgramPrevClickListener(ProgramConfigFragment pfrag) {
        fragment = pfrag;
    }

    public void onClick(View v) {
        fragment.dispatchAction( "Prev");
    }

}
