/*
 * Handles broadcasts from the BLE service for PrimaNOBLE. Connect and disconnect set bleConnected,
 * and a disconnect also starts a reconnect to currentFile. Service discovery calls pauseSlideshow.
 * Each data broadcast replaces statusText and, if pager page 2 is current, passes it to
 * cardioFragment.
 */
package it.melnomex.virtualroads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tracks the GATT link in bleConnected and forwards heart-rate data; actions match by exact string.
 */
class GattEventReceiver extends BroadcastReceiver {
	final PrimaNOBLE activity;

	GattEventReceiver(PrimaNOBLE activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			activity.bleConnected = true;
		} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
			activity.bleConnected = false;
			activity.bleService.connect(activity.currentFile);
		} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
			activity.pauseSlideshow();
		} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
			// statusText is stored before the page check, so it holds the latest reading even
			// while another page is shown.
			activity.statusText = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
			// Page 2 is where PrimaNoblePagerAdapter builds CardioConfigFragment and assigns
			// cardioFragment.
			if (activity.pager.getCurrentItem() == 2)
				activity.cardioFragment.showDeviceInfo(activity.statusText, "Heartrate Sensor", activity.currentFile);
			
		}
	}
}
