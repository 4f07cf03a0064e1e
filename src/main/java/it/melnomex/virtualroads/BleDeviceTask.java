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
        // A null device is ignored.
        if (this.device == null) {
            return;
        }
        final String deviceName = device.getName();
        // connectedAddress is overwritten for every scanned device, before the name check.
        bleScanCallback.prima.connectedAddress = device.getAddress();
        // Only an exact "Heartrate Sensor" name binds the service and stops scanning. Unnamed
        // devices are skipped.
        if (deviceName != null && deviceName.compareTo("Heartrate Sensor") == 0) {
            bleScanCallback.prima.bindService(bleScanCallback.prima.bleServiceIntent,
                    bleScanCallback.prima.serviceConnection, Context.BIND_AUTO_CREATE);
            bleScanCallback.prima.serviceBound = true;
            bleScanCallback.prima.scanLeDevices(false);
        }
    }
}
