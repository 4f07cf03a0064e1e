/*
 * Forwards clicks to the workout fragment as a TimerAction.SALVASCHERMO event through handleEvent.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ConfigSaveListener implements View.OnClickListener {
	final WorkoutFragment fragment;
	ConfigSaveListener(WorkoutFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.handleEvent(TimerAction.SALVASCHERMO);
	}
}
