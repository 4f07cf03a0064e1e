/*
 * Click listener for the next button that sends "Next", which navigate forwards to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class StatisticsNextListener implements View.OnClickListener{
    final StatisticsFragment2 fragment;

    StatisticsNextListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Next");
    }
}
