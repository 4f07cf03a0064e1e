package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to ProgramConfigFragment as the Next action.
 */
class ProgramNextClickListener implements View.OnClickListener {

    ProgramConfigFragment this$;

    ProgramNextClickListener(ProgramConfigFragment pfrag) {
        this$ = pfrag;
    }

    public void onClick(View v) {
        this$.dispatchAction( "Next");
    }

}
