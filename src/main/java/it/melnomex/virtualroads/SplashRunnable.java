/*
 * Two-step splash sequence driven by introStep. The first run initializes the app and schedules
 * introRunnable after 3000 ms. A later run opens VirtualInfo only when showIntro is true.
 */
package it.melnomex.virtualroads;

import android.content.Intent;

class SplashRunnable implements Runnable {
	final PrimaNOBLE activity;

	SplashRunnable(PrimaNOBLE activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		switch(activity.introStep) {
			case 0:
				activity.initializeApp();
				activity.handler.postDelayed(activity.introRunnable, 3000L);
				activity.introStep = 1;
				break;
			case 1:
				if (activity.showIntro) {
			        Intent intent = new Intent(activity.getBaseContext(), VirtualInfo.class); 
			        activity.startActivity(intent);
				}
				break;
		}
	}
}
