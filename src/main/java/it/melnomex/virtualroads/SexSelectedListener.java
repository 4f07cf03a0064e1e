/*
 * Stores the sex picked in the info fragment's spinner and saves. The save recalculates, so the
 * BMI label is checked again against that sex's cut-offs.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.AdapterView;

class SexSelectedListener implements AdapterView.OnItemSelectedListener {
    final InfoConfigFragment owner;

    SexSelectedListener(InfoConfigFragment infoConfigFragment) {
        this.owner = infoConfigFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.sex = (String) adapterView.getItemAtPosition(position);
        this.owner.saveSettings();
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
