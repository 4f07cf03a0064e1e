package it.melnomex.virtualroads;

import android.view.View;

/**
 * Passes the key "info" to VirtualInfo.handleAction, which loads the intro video.
 */
class IntroClickListener implements View.OnClickListener {
    final VirtualInfo activity;

    IntroClickListener(VirtualInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAction("info");
    }
}
