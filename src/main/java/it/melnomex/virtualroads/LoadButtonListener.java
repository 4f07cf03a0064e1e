/*
 * Gives the fragment's route to the host through `onRouteSelected`, then starts the `RefreshTask`
 * loop that updates the image count each second.
 */
package it.melnomex.virtualroads;

import android.view.View;

class LoadButtonListener implements View.OnClickListener {
    private final PercorsoFragment percorsoFragment;

    LoadButtonListener(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public void onClick(View v) {
        percorsoFragment.listener.onRouteSelected(percorsoFragment.route);
        percorsoFragment.refreshTask.run();
    }
}
