package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to ProgramConfigFragment as the Info action.
 */
class ProgramInfoClickListener implements View.OnClickListener {

    ProgramConfigFragment this$;

    ProgramInfoClickListener(ProgramConfigFragment pfrag) {
        this$ = pfrag;
    }

    public void onClick(View v) {
        this$.dispatchAction( "Info");
    }

}
