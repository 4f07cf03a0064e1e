/*
 * Forwards a click to TrainingConfigFragment.navigate with "Next", which reaches the navigator's
 * onNavigate unchanged.
 */
package it.melnomex.virtualroads;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final TrainingConfigFragment fragment;

    NextClickListener(TrainingConfigFragment trainingConfigFragment) {
        this.fragment = trainingConfigFragment;
    }

    public void onClick(View view) {
        this.fragment.navigate("Next");
    }
}
