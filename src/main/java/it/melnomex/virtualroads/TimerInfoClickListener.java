package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to TimerConfigFragment as the Info action.
 */
class TimerInfoClickListener implements View.OnClickListener {

    TimerConfigFragment this$;

    TimerInfoClickListener(TimerConfigFragment pfrag) {
        this$ = pfrag;
    }

    public void onClick(View v) {
        this$.dispatchAction( "Info");
    }

}
