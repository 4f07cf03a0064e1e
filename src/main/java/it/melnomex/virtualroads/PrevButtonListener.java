/*
 * Click handler that sends "Prev" to `handleAction`, which treats it like "Back" and calls
 * `onStart("Percorsi", "")`.
 */
package it.melnomex.virtualroads;

import android.view.View;

class PrevButtonListener implements View.OnClickListener {
    private final PercorsoFragment percorsoFragment;

    PrevButtonListener(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public void onClick(View v) {
        percorsoFragment.handleAction("Prev");
    }
}
