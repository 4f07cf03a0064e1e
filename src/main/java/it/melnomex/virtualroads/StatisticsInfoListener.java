/*
 * Click listener for the info button that sends "Info", which navigate forwards to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class StatisticsInfoListener implements View.OnClickListener{
    final StatisticsFragment2 fragment;

    StatisticsInfoListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Info");
    }
}
