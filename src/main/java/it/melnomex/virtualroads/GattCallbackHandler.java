/*
 * Turns Bluetooth LE GATT callbacks into state changes and broadcasts on the owning
 * BluetoothLeService. A connection stores its state, broadcasts it and starts service discovery,
 * whose successful result is broadcast in turn. A disconnection only stores the state and
 * broadcasts. Notifications and successful reads both go out through broadcastUpdate with one
 * data-available action that carries the characteristic.
 */
package it.melnomex.virtualroads;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class GattCallbackHandler extends BluetoothGattCallback {

	/**
	 * The service whose connectionState, bluetoothGatt and broadcast methods every callback uses.
	 */
	BluetoothLeService service;
	
	GattCallbackHandler(BluetoothLeService service) {
		this.service = service;
	}
	
	 @Override
     public void onConnectionStateChange(BluetoothGatt gatt, int status,
             int newState) {
         String intentAction;
         // Only the connected and disconnected states are handled; other states and the status
         // argument are ignored.
         if (newState == BluetoothProfile.STATE_CONNECTED) {
             intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
             service.connectionState = BluetoothProfile.STATE_CONNECTED;
             service.broadcastAction(intentAction);
             Log.i("Tester", "Connected to GATT server.");
             // Discovery is started on service.bluetoothGatt, not on the gatt argument, and its
             // boolean result is only logged; the outcome arrives later in onServicesDiscovered.
             Log.i("Tester", "Attempting to start service discovery:" +
                     service.bluetoothGatt.discoverServices());
         } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
             intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
             service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
             Log.i("Tester", "Disconnected from GATT server.");
             service.broadcastAction(intentAction);
         }
     }

     @Override
     // New services discovered
     public void onServicesDiscovered(BluetoothGatt gatt, int status) {
         // A failed discovery is only logged, so no broadcast reaches listeners.
         if (status == BluetoothGatt.GATT_SUCCESS) {
        	 service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
         } else {
             Log.w("Tester", "onServicesDiscovered received: " + status);
         }
     }

     @Override
     // Characteristic notification
     public void onCharacteristicChanged(BluetoothGatt gatt,
             BluetoothGattCharacteristic characteristic) {
    	 service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
     }
     @Override
	  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
	  {
		    if (status == BluetoothGatt.GATT_SUCCESS)
		    {
		    	// Same action as onCharacteristicChanged, so receivers cannot tell a read from a
		    	// notification; failed reads send nothing.
		    	service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		    }
	  }

}
