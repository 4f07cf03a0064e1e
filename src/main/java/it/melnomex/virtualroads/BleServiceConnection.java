/*
 * Binds Prima to the BLE service. On connect it gets the service through `LocalBinder`,
 * initializes it (finishing the activity if that fails) and connects to the address chosen during
 * scanning, if any. On disconnect it clears Prima's service reference.
 */
package it.melnomex.virtualroads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class BleServiceConnection implements ServiceConnection {

    private final Prima prima;

    BleServiceConnection(Prima prima) {
        this.prima = prima;
    }

    @Override
    public void onServiceConnected(ComponentName componentName,
                                   IBinder service) {
        // The cast needs the binder to be a `LocalBinder`; any other binder throws
        // `ClassCastException`.
        prima.bleService = ((LocalBinder) service)
                .getService();

        if (!prima.bleService.initialize()) {
            Log.e("BLEStefano", "Unable to initialize Bluetooth");
            prima.finish();
        }
        // Automatically connects to the device upon successful start-up
        // initialization.
        if (prima.connectedAddress != null)
            prima.bleService.connect(prima.connectedAddress);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field lets code that reads `prima.bleService` see that no service is bound.
        prima.bleService = null;
        // No service is left to connect through; onServiceConnected connects once it is back.
        if (prima.bleService != null && prima.connectedAddress != null)
            prima.bleService.connect(prima.connectedAddress);
    }
}
