/*
 * Click listener that passes the key "credits" to VirtualInfo.handleAction, which decides what
 * that key shows.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CreditsClickListener implements View.OnClickListener {
    final VirtualInfo activity;

    CreditsClickListener(VirtualInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAction("credits");
    }
}
