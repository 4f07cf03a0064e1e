/*
 * Forwards a click to TrainingConfigFragment.navigate with "All_Libero", which falls to the
 * default branch and starts with config "20".
 */
package it.melnomex.virtualroads;

import android.view.View;

class FreeModeClickListener implements View.OnClickListener {
    final TrainingConfigFragment fragment;

    FreeModeClickListener(TrainingConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.navigate("All_Libero");
    }
}
