/*
 * Click listener that passes the key "ok" to VirtualInfo.handleAction, which handles that key.
 */
package it.melnomex.virtualroads;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final VirtualInfo activity;

    OkClickListener(VirtualInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAction("ok");
    }
}
