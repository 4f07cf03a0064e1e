/*
 * Click listener that passes the key "legal" to VirtualInfo.handleAction, which handles that key.
 */
package it.melnomex.virtualroads;

import android.view.View;

class LegalClickListener implements View.OnClickListener {
    final VirtualInfo activity;

    LegalClickListener(VirtualInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAction("legal");
    }
}
