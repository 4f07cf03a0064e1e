package it.melnomex.virtualroads;

import android.view.View;

/**
 * Decrements minutes but never below 1, then refreshes the displayed value.
 */
class TimerMinusClickListener implements View.OnClickListener {

	TimerConfigFragment this$;
	
	TimerMinusClickListener(TimerConfigFragment pfrag) {
		this$ = pfrag;
	}
	
	public void onClick(View v) {
        this$.minutes--;
        if (this$.minutes < 1) {
            this$.minutes = 1;
        }
        this$.minutesView.setText(Integer.toString(this$.minutes));
    }

}
