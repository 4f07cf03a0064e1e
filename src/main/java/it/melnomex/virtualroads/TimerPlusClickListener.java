/*
 * Raises the fragment's minutes by one per click and writes the new count into minutesView; no
 * upper limit applies.
 */
package it.melnomex.virtualroads;

import android.view.View;

class TimerPlusClickListener implements View.OnClickListener {

	TimerConfigFragment fragment;
	
	TimerPlusClickListener(TimerConfigFragment pfrag) {
		fragment = pfrag;
	}
	
	public void onClick(View v) {
        fragment.minutes++;
        fragment.minutesView.setText(Integer.toString(fragment.minutes));
    }

}
