package it.melnomex.virtualroads;

import android.view.View;

/**
 * Increments minutes with no upper limit, then refreshes the label.
 */
class TimerPlusClickListener implements View.OnClickListener {

	TimerConfigFragment this$;
	
	TimerPlusClickListener(TimerConfigFragment pfrag) {
		this$ = pfrag;
	}
	
	public void onClick(View v) {
        this$.minutes++;
        this$.minutesView.setText(Integer.toString(this$.minutes));
    }

}
