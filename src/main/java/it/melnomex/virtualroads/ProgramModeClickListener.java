/*
 * Forwards a click to TrainingConfigFragment.navigate with "All_Programma", which falls to the
 * default branch and starts with config "20".
 */
package it.melnomex.virtualroads;

import android.view.View;

class ProgramModeClickListener implements View.OnClickListener {
    final TrainingConfigFragment fragment;

    ProgramModeClickListener(TrainingConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.navigate("All_Programma");
    }
}
