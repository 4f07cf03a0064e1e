package it.melnomex.virtualroads;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

/**
 * Turns GATT callbacks into broadcasts sent through the owning BluetoothLeService.
 */
class GattCallbackHandler extends BluetoothGattCallback {

	BluetoothLeService this$;
	
	GattCallbackHandler(BluetoothLeService b) {
		this$ = b;
	}
	
	 @Override
     public void onConnectionStateChange(BluetoothGatt gatt, int status,
             int newState) {
         String intentAction;
         // connectionState is updated before broadcasting, so receivers see the new state; service
         // discovery starts after the connected broadcast. Other states leave connectionState
         // unchanged.
         if (newState == 2) { // BluetoothProfile.STATE_CONNECTED
             intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
             this$.connectionState = 2; // STATE_CONNECTED
             this$.broadcastAction(intentAction);
             Log.i("Tester", "Connected to GATT server.");
             Log.i("Tester", "Attempting to start service discovery:" +
                     this$.bluetoothGatt.discoverServices());
         } else if (newState == 0) { // BluetoothProfile.STATE_DISCONNECTED
             intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
             this$.connectionState = 0; // STATE_DISCONNECTED
             Log.i("Tester", "Disconnected from GATT server.");
             this$.broadcastAction(intentAction);
         }
     }

     @Override
     // New services discovered
     public void onServicesDiscovered(BluetoothGatt gatt, int status) {
         // Only a successful discovery is broadcast; failures are only logged.
         if (status == 0) { // BluetoothGatt.GATT_SUCCESS
        	 this$.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
         } else {
             Log.w("Tester", "onServicesDiscovered received: " + status);
         }
     }

     @Override
     // Characteristic notification
     public void onCharacteristicChanged(BluetoothGatt gatt,
             BluetoothGattCharacteristic characteristic) {
    	 // Notifications are broadcast every time, with the same action as successful reads, so
    	 // receivers cannot tell the two apart.
    	 this$.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
     }
     @Override
	  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
	  {
		    // Failed reads produce no broadcast.
		    if (status == 0) // BluetoothGatt.GATT_SUCCESS
		    {
		    	this$.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		    }
	  }

}
