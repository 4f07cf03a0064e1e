/*
 * Click listener sending "Prev" to TimerConfigFragment.dispatchAction, whose empty branch makes
 * the click have no effect.
 */
package it.melnomex.virtualroads;

import android.view.View;

class TimerPrevClickListener implements View.OnClickListener {

    TimerConfigFragment fragment;

    TimerPrevClickListener(TimerConfigFragment pfrag) {
        fragment = pfrag;
    }

    public void onClick(View v) {
        fragment.dispatchAction( "Prev");
    }

}
