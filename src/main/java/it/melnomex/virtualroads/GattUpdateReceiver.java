/*
 * Reacts to GATT broadcast actions for the Seconda session. A connection or loss updates
 * bleConnected, and a loss also asks the service to reconnect at once. Service discovery turns on
 * heart-rate notifications, and a data broadcast stores its EXTRA_DATA string as heartRateInput.
 * Any other action is ignored.
 */
package it.melnomex.virtualroads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattUpdateReceiver extends BroadcastReceiver
{

  final Seconda session;

  GattUpdateReceiver(Seconda workoutSession)
  {
    super();
    session = workoutSession;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // bleConnected tracks whether the GATT connection is up.
    if("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action))
      session.bleConnected = true;
    else
    if("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action))
    {
      session.bleConnected = false;
      session.bleService.connect(session.bleAddress);
    } else
    if("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action))
      session.enableHeartRateNotifications();
    else
    if("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action))
      session.heartRateInput = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
  }
}
