package it.melnomex.virtualroads;

import android.os.Binder;

/**
 * Handed to bound clients so they can reach the BluetoothLeService instance directly.
 */
public class LocalBinder extends Binder {
    final BluetoothLeService service;

    /**
     * Constructor
     * @param serviceRef istanza del servizio BLE.
     */
    public LocalBinder(BluetoothLeService serviceRef) {
        service = serviceRef;
    }

    /**
     * Getter del servizio BLE.
     * @return servizio BLE.
     */
    BluetoothLeService getService() {
        return service;
    }
}
