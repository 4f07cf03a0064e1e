/*
 * Click handler that sends "Next" to `PercorsoFragment.handleAction`, which forwards it unchanged
 * to the host's `onNavigate`.
 */
package it.melnomex.virtualroads;

import android.view.View;

class NextButtonListener implements View.OnClickListener {
    private final PercorsoFragment percorsoFragment;

    NextButtonListener(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public void onClick(View v) {
        percorsoFragment.handleAction("Next");
    }
}
