/*
 * Scan callback that hands each scan result to the UI thread as a `BleDeviceTask`, so Prima's
 * fields are changed only on that thread.
 */
package it.melnomex.virtualroads;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final Prima prima;

    BleScanCallback(Prima prima) {
        this.prima = prima;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi,
                         byte[] scanRecord) {
        prima.runOnUiThread(new BleDeviceTask(this, device));
    }
}
