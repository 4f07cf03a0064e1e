/*
 * Click handler that sends "Info" to `PercorsoFragment.handleAction`, which passes it to the
 * host's `onNavigate`.
 */
package it.melnomex.virtualroads;

import android.view.View;

class InfoButtonListener implements View.OnClickListener {
    private final PercorsoFragment percorsoFragment;

    InfoButtonListener(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public void onClick(View v) {
        percorsoFragment.handleAction("Info");
    }
}
