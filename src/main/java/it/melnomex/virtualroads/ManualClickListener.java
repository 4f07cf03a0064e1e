/*
 * Click listener that passes the key "manuale" to VirtualInfo.handleAction, which handles that
 * key.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ManualClickListener implements View.OnClickListener {
    final VirtualInfo activity;

    ManualClickListener(VirtualInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAction("manuale");
    }
}
