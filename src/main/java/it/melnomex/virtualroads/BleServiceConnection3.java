/*
 * Binds the workout activity to the Bluetooth LE service. On connection it stores the service on
 * the Seconda session, initializes it and connects to the remembered device address if one is set.
 * On disconnection it drops the reference.
 */
package it.melnomex.virtualroads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class BleServiceConnection3
  implements ServiceConnection
{

  final Seconda session;

  BleServiceConnection3(Seconda workoutSession)
  {
    session = workoutSession;
  }

  public void onServiceConnected(ComponentName name, IBinder service)
  {
    session.bleService = ((LocalBinder)service).getService();
    // When initialize returns false, an error is logged and the activity is finished.
    if(!session.bleService.initialize())
    {
      Log.e("BLEDemo", "Unable to initialize Bluetooth");
      session.finish();
    }
    if(session.bleAddress != null)
      session.bleService.connect(session.bleAddress);
  }

  public void onServiceDisconnected(ComponentName name)
  {
    session.bleService = null;
    // No service is left to connect through; onServiceConnected connects once it is back.
    if(session.bleService != null && session.bleAddress != null)
      session.bleService.connect(session.bleAddress);
  }
}
