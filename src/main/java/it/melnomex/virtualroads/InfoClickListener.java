/*
 * Forwards a click to TrainingConfigFragment.navigate with "Info", which that method hands
 * unchanged to the navigator's onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final TrainingConfigFragment fragment;

    InfoClickListener(TrainingConfigFragment trainingConfigFragment) {
        this.fragment = trainingConfigFragment;
    }

    public void onClick(View view) {
        this.fragment.navigate("Info");
    }
}
