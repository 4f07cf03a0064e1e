/*
 * Sets the low bit of the chart mode from the switch and keeps the detail half. Mode 3 unchecked
 * becomes 2, and mode 0 checked becomes 1; the chart is then redrawn.
 */
package it.melnomex.virtualroads;

import android.widget.CompoundButton;

class ChartTypeListener implements  CompoundButton.OnCheckedChangeListener {
    final StatisticsFragment2 fragment;

    ChartTypeListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.mode > 1) {fragment.mode = 2;} else {fragment.mode = 0;}
        if (isChecked) { fragment.mode++;}
        fragment.loadChart(fragment.mode);
    }
}
