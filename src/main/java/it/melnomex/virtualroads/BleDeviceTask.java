/*
 * Runs on the UI thread for one BLE scan result and, when the device's name matches, starts the
 * heart-rate connection through the shared Prima activity. The address is stored, the BLE service
 * is bound, `serviceBound` is set and scanning stops.
 */
package it.melnomex.virtualroads;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

class BleDeviceTask implements Runnable {
    private final BluetoothDevice device;
    private final BleScanCallback bleScanCallback;

    BleDeviceTask(BleScanCallback bleScanCallback, BluetoothDevice device) {
        this.bleScanCallback = bleScanCallback;
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device == null) {
            return;
        }
        final String deviceName = device.getName();
        // Only an exact "Heartrate Sensor" name records its address, binds the service and stops
        // scanning. Unnamed devices are skipped.
        if (deviceName != null && deviceName.compareTo("Heartrate Sensor") == 0) {
            // The address must be set before binding, because
            // `BleServiceConnection.onServiceConnected` connects only when `connectedAddress` is
            // non-null.
            bleScanCallback.prima.connectedAddress = device.getAddress();
            bleScanCallback.prima.bindService(bleScanCallback.prima.bleServiceIntent,
                    bleScanCallback.prima.serviceConnection, Context.BIND_AUTO_CREATE);
            bleScanCallback.prima.serviceBound = true;
            bleScanCallback.prima.scanLeDevices(false);
        }
    }
}
