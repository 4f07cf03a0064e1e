/*
 * Binds PrimaNOBLE to the BLE service. On connection it stores the service on the activity,
 * finishes the activity if initialize() returns false, and connects to currentFile when one is
 * set. On disconnection it clears the activity's service reference.
 */
package it.melnomex.virtualroads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class BleServiceConnection2 implements ServiceConnection {
	final PrimaNOBLE activity;

	BleServiceConnection2(PrimaNOBLE activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// The binder must be a LocalBinder, or this cast throws ClassCastException.
		activity.bleService = ((LocalBinder) service).getService();
		if (!activity.bleService.initialize()) {
			Log.e("BLEAlice", "Unable to initialize Bluetooth");
			// finish() only asks the activity to end, so execution still reaches the currentFile
			// connect below.
			activity.finish();
		}
		if (activity.currentFile != null) {
			activity.bleService.connect(activity.currentFile);
		}
	}
	
	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		activity.bleService = null;
		// No service is left to connect through; onServiceConnected connects once it is back.
		if (activity.bleService != null && activity.currentFile != null) {
			activity.bleService.connect(activity.currentFile);
		}
	}
}
