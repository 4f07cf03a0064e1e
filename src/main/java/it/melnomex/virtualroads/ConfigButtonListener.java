/*
 * Click handler that sends "Configura" to `PercorsoFragment.handleAction`, which starts the
 * training configuration with the selected activity code.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ConfigButtonListener implements View.OnClickListener {
    private final PercorsoFragment percorsoFragment;

    ConfigButtonListener(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public void onClick(View v) {
        percorsoFragment.handleAction("Configura");
    }
}
