/*
 * Click listener sending "Next" to TimerConfigFragment.dispatchAction, which forwards it unchanged
 * to the host's onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class TimerNextClickListener implements View.OnClickListener {

    TimerConfigFragment fragment;

    TimerNextClickListener(TimerConfigFragment pfrag) {
        fragment = pfrag;
    }

    public void onClick(View v) {
        fragment.dispatchAction( "Next");
    }

}
