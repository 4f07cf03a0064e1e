/*
 * Forwards a click to TrainingConfigFragment.navigate with "Prev", which that method turns into
 * onStart("DettaglioPercorso", "").
 */
package it.melnomex.virtualroads;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final TrainingConfigFragment fragment;

    PrevClickListener(TrainingConfigFragment trainingConfigFragment) {
        this.fragment = trainingConfigFragment;
    }

    public void onClick(View view) {
        this.fragment.navigate("Prev");
    }
}
