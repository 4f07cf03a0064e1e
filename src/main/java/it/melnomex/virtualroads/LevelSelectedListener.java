/*
 * Stores the level picked in the info fragment's spinner and saves all settings at once, which
 * also recalculates and redraws the derived values.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.AdapterView;

class LevelSelectedListener implements AdapterView.OnItemSelectedListener {
    final InfoConfigFragment owner;

    LevelSelectedListener(InfoConfigFragment infoConfigFragment) {
        this.owner = infoConfigFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.level = (String) adapterView.getItemAtPosition(position);
        this.owner.saveSettings();
    }

    /**
     * The last stored level is kept when the selection clears.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
