/*
 * Click listener for the previous button that sends "Statistiche", which reopens the statistics
 * screen with the same code.
 */
package it.melnomex.virtualroads;

import android.view.View;

class StatisticsPrevListener implements View.OnClickListener{
    final StatisticsFragment2 fragment;

    StatisticsPrevListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Statistiche");
    }
}
