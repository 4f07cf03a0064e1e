package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to TimerConfigFragment as the Prev action.
 */
class TimerPrevClickListener implements View.OnClickListener {

    TimerConfigFragment this$;

    TimerPrevClickListener(TimerConfigFragment pfrag) {
        this$ = pfrag;
    }

    public void onClick(View v) {
        this$.dispatchAction( "Prev");
    }

}
