/*
 * Toggles the detailed chart by adding or subtracting 2 in the fragment's mode and then redrawing.
 * For example, checking at mode 1 gives 3, and unchecking returns it to 1.
 */
package it.melnomex.virtualroads;

import android.widget.CompoundButton;

class ChartDetailListener implements  CompoundButton.OnCheckedChangeListener {
    final StatisticsFragment2 fragment;

    ChartDetailListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {fragment.mode  = fragment.mode+ 2;} else {fragment.mode = fragment.mode-2;}
        fragment.loadChart(fragment.mode);
    }
}
