/*
 * Click listener sending "Info" to TimerConfigFragment.dispatchAction, which forwards it unchanged
 * to the host's onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class TimerInfoClickListener implements View.OnClickListener {

    TimerConfigFragment fragment;

    TimerInfoClickListener(TimerConfigFragment pfrag) {
        fragment = pfrag;
    }

    public void onClick(View v) {
        fragment.dispatchAction( "Info");
    }

}
