/*
 * Forwards a click to TrainingConfigFragment.navigate with "All_Tempo", which starts it with the
 * default config "20".
 */
package it.melnomex.virtualroads;

import android.view.View;

class TimeModeClickListener implements View.OnClickListener {
    final TrainingConfigFragment fragment;

    TimeModeClickListener(TrainingConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.navigate("All_Tempo");
    }
}
