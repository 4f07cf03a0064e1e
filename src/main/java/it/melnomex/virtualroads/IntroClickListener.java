package it.melnomex.virtualroads;

import android.view.View;

/**
 * Passes the literal, capitalised key "Intro" to VirtualInfo.handleAction.
 */
class IntroClickListener implements View.OnClickListener {
    final VirtualInfo activity;

    IntroClickListener(VirtualInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.handleAction("Intro");
    }
}
