/*
 * Lowers the fragment's minutes by one per click, never below 1, and shows the new value; for
 * example, 2 becomes 1, and 1 stays 1.
 */
package it.melnomex.virtualroads;

import android.view.View;

class TimerMinusClickListener implements View.OnClickListener {

	TimerConfigFragment fragment;
	
	TimerMinusClickListener(TimerConfigFragment pfrag) {
		fragment = pfrag;
	}
	
	public void onClick(View v) {
        fragment.minutes--;
        if (fragment.minutes < 1) {
            fragment.minutes = 1;
        }
        fragment.minutesView.setText(Integer.toString(fragment.minutes));
    }

}
