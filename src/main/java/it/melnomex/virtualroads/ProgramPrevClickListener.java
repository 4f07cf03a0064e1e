package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to ProgramConfigFragment as the Prev action.
 */
class ProgramPrevClickListener implements View.OnClickListener {

    ProgramConfigFragment this$;

    ProgramPrevClickListener(ProgramConfigFragment pfrag) {
        this$ = pfrag;
    }

    public void onClick(View v) {
        this$.dispatchAction( "Prev");
    }

}
