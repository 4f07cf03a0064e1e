/*
 * Click handler that sends TimerAction.FCMENO to its WorkoutFragment through handleEvent,
 * whichever view was clicked.
 */
package it.melnomex.virtualroads;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final WorkoutFragment fragment;
	
	MenuClickListener(WorkoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.handleEvent(TimerAction.FCMENO);
    }
}
