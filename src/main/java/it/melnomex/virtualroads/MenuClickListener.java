package it.melnomex.virtualroads;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final WorkoutFragment menuActivity;
	
	MenuClickListener(WorkoutFragment menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public void onClick(View v) {
		// Every click sends TimerAction.FCMENO; the clicked view is ignored.
		menuActivity.handleEvent(TimerAction.FCMENO);
    }
}
