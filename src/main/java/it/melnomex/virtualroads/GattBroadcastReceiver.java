/*
 * Handles the four GATT broadcasts and updates Prima's shared state. Connect sets
 * `heartRateActive`, and disconnect clears it and reconnects to the stored address. Service
 * discovery enables heart-rate updates. New data is saved in `currentTitle` and shown only when
 * pager page 2 is current. Any other action is ignored.
 */
package it.melnomex.virtualroads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattBroadcastReceiver extends BroadcastReceiver {
    private final Prima prima;

    GattBroadcastReceiver(Prima prima) {
        super();
        this.prima = prima;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED"
                .equals(action)) {
            prima.heartRateActive = true;
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                .equals(action)) {

            prima.heartRateActive = false; 
            // Reconnecting needs `bleService` still bound and `connectedAddress` set by the scan.
            prima.bleService.connect(prima.connectedAddress);

        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                .equals(action)) {
            prima.enableHeartRate();
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
                .equals(action)) {
            prima.currentTitle = intent
                    .getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
            // On other pages the value is only stored; `cardioFragment` is updated only while page
            // index 2 is visible.
            if (prima.pager.getCurrentItem() == 2) {
                prima.cardioFragment.showDeviceInfo(prima.currentTitle,
                        "Heartrate Sensor", prima.connectedAddress);
            }
        }
    }
}
