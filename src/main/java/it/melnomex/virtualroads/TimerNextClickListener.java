package it.melnomex.virtualroads;

import android.view.View;

/**
 * Forwards a click to TimerConfigFragment as the Next action.
 */
class TimerNextClickListener implements View.OnClickListener {

    TimerConfigFragment this$;

    TimerNextClickListener(TimerConfigFragment pfrag) {
        this$ = pfrag;
    }

    public void onClick(View v) {
        this$.dispatchAction( "Next");
    }

}
