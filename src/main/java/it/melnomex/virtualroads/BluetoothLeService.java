/*
 * Bound service that holds one GATT connection to a remote BLE device and reports what happens on
 * it as broadcast intents. A client binds through onBind, calls initialize to get the system
 * adapter, then calls connect with a device address. The connection's events go to gattCallback,
 * which holds a reference to this service and can call broadcastUpdate or broadcastAction.
 * setCharacteristicNotification and getSupportedGattServices work on the current bluetoothGatt, so
 * they do nothing useful before connect. Unbinding closes the connection and clears bluetoothGatt,
 * so the next connect opens a new one.
 */
package it.melnomex.virtualroads;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Service per la comunicazione BLE
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLeService extends Service {
    private final static String TAG = "Marco";

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Package-visible, so other classes in the package can read or change it; inside this class
     * only connect writes it.
     */
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * Address of the device behind bluetoothGatt; connect compares it with the requested address
     * to decide whether the existing connection object can be reused.
     */
    private String bluetoothDeviceAddress;
    BluetoothGatt bluetoothGatt;
    /**
     * Compared with each characteristic's UUID to choose numeric parsing in broadcastUpdate and
     * the descriptor write in setCharacteristicNotification.
     */
    public final static UUID heartRateUuid =
            UUID.fromString(GattAttributes.heartRateMeasurementUuid);

    /**
     * Created once per service instance with a reference back to this service, and passed to every
     * connectGatt call.
     */
    private final BluetoothGattCallback gattCallback= new GattCallbackHandler(this);

    /**
     * The same binder is returned from every onBind call, so all clients share it.
     */
    private final IBinder binder = new LocalBinder(this);

    /**
     * Builds an intent for action and puts the characteristic value under one fixed extra key
     * before broadcasting it. The heart-rate characteristic is parsed as a number; any other
     * characteristic is sent as its raw bytes as text plus a hex dump. A null or empty value on
     * another characteristic still broadcasts the intent, just without the extra.
     */
    void broadcastUpdate(final String action, BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);

        if(heartRateUuid.equals(characteristic.getUuid())){
            // Bit 0 of the value's flags byte tells the width of the reading.
            int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int format = -1;
            // Example: flags 0x01 with bytes 0x48 0x00 at offsets 1-2 read as a little-endian
            // UINT16 give 72; flags 0x00 reads only the single byte at offset 1.
            if((flag & 0x01) != 0){
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                Log.d(TAG, "Heart rate format UINT16.");
            } else{
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                Log.d(TAG, "Heart rate format UINT8.");
            }
            // Offset 1 skips the flags byte; the reading is sent as decimal text.
            final int heartRate = characteristic.getIntValue(format, 1);
            Log.d(TAG, String.format("Received heart rate: %d", heartRate));
            intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", String.valueOf(heartRate));
        } else{
            final byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                // Example: bytes 0x41 0x0A give the extra "A", a newline, another newline, then
                // "41 0A ".
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for(byte byteChar : data)
                    stringBuilder.append(String.format("%02X ", byteChar));
                intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", new String(data) + "\n" +
                        stringBuilder.toString());
            }
        }
        sendBroadcast(intent);
    }

    /**
     * Sends an intent that carries only the action, for events with no data.
     */
    final void broadcastAction(final String action){
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing here releases the GATT connection once the last client has unbound; a later
        // connect then creates a new connection.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Sets local notification delivery for characteristic. For the heart-rate characteristic it
     * also writes ENABLE_NOTIFICATION_VALUE to that characteristic's client configuration
     * descriptor. Returns early before initialize and connect have run.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled){
        if(bluetoothAdapter == null || bluetoothGatt == null){
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        if(heartRateUuid.equals(characteristic.getUuid())){
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                    UUID.fromString(GattAttributes.clientConfigUuid));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Fetches the manager only once and caches it, but reads the adapter again on every call.
     * Returns false when either is unavailable, and callers must then not connect.
     */
    public boolean initialize(){
        if(bluetoothManager == null){
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if(bluetoothManager == null){
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if(bluetoothAdapter == null){
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Returns true once a connection attempt has started, not when it completes; the outcome
     * reaches gattCallback. connectionState becomes STATE_CONNECTING on every started attempt.
     */
    public boolean connect(String address){
        if(bluetoothAdapter == null || address == null){
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Same address with an existing gatt object: reconnect that object instead of creating
        // another one.
        if(bluetoothDeviceAddress != null && address.equals(bluetoothDeviceAddress)
                && bluetoothGatt != null){
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()){
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if(device == null){
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        } else {
            // autoConnect is false, so the system tries to connect directly now; the results
            // arrive on gattCallback.
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
            Log.d(TAG, "Trying to create a new connection.");
            // Stored after connectGatt so that a later call with the same address takes the reuse
            // branch above.
            bluetoothDeviceAddress = address;
            connectionState = BluetoothProfile.STATE_CONNECTING;
            return true;
        }
    }

    /**
     * After this, setCharacteristicNotification returns early and getSupportedGattServices returns
     * null until the next connect.
     */
    public void close(){
        if(bluetoothGatt != null){
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Returns null rather than an empty list when there is no connection; the list holds only
     * services that discovery has already found.
     */
    public List getSupportedGattServices(){
        if(bluetoothGatt == null){
            return null;
        } else {
            return bluetoothGatt.getServices();
        }
    }
}
