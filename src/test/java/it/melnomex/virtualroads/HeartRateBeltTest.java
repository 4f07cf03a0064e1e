/*
 * Runs the app's heart-rate belt support end to end on Robolectric shadows. setUpBelt enables BLE,
 * creates a named remote device whose GATT connections discover a heart-rate service, and
 * registers a created BluetoothLeService for binding. beltSends then completes the single
 * connection, checks that notifications were switched on and pushes one reading, while
 * serviceDisconnects simulates losing the service. Tests cover pairing from the cardio page,
 * reconnecting to a saved belt at startup, readings reaching a running workout, and parsing 8- and
 * 16-bit values.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The heart-rate belt played through Robolectric's Bluetooth shadows: a device named
 * "Heartrate Sensor" with service 180d and characteristic 2a37, reached by the app's own
 * BluetoothLeService, which the system binds as a real service.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateBeltTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    Application app;
    SharedPreferences prefs;
    BluetoothAdapter adapter;
    BluetoothDevice belt;
    /**
     * Kept so beltSends can set the reading on the same characteristic the app subscribed to.
     */
    BluetoothGattCharacteristic measurement;

    @Before
    public void setUpBelt() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // BLE is on by default here; withoutBluetoothLeConnectShowsNotSupported switches it off
        // before starting the app.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        belt = adapter.getRemoteDevice(ADDRESS);
        shadowOf(belt).setName("Heartrate Sensor");
        // The belt's GATT table, offered to every connection the app opens to it.
        BluetoothGattService heartRate = new BluetoothGattService(
                UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        measurement = new BluetoothGattCharacteristic(BluetoothLeService.heartRateUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(GattAttributes.clientConfigUuid),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        heartRate.addCharacteristic(measurement);
        // Each connection the app opens gets the heart-rate service added, so its service
        // discovery finds it.
        shadowOf(belt).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(heartRate));
        // The system creates BluetoothLeService and hands its binder to whoever binds it.
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        // bindService calls for BluetoothLeService then deliver this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The belt accepts the app's one connection, and once notifications are on it sends bpm. */
    void beltSends(int bpm) {
        List<BluetoothGatt> gatts = shadowOf(belt).getBluetoothGatts();
        // Fails if the app opened no connection or more than one, for example by reconnecting
        // after a pause.
        assertEquals(1, gatts.size());
        BluetoothGatt gatt = gatts.get(0);
        // Reporting the connection lets the app discover services and write the client
        // configuration descriptor, which the next check reads.
        shadowOf(gatt).notifyConnection(ADDRESS);
        idle(100);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        // Flags byte 0 selects the 8-bit format, so byte 1 carries the bpm.
        byte[] value = {0, (byte) bpm};
        measurement.setValue(value);
        // The change callback is invoked directly with the new value, as the stack would on a
        // notification.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value);
        idle(100);
    }

    /** The system drops the bound service, as when its process dies. */
    void serviceDisconnects() {
        // Every connection bound to the service is told it went away, so each bound component sees
        // the disconnect.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(app, BluetoothLeService.class));
        }
    }

    void saveBelt() {
        // Stores the connect flag and the belt address that the app reads when it starts.
        prefs.edit().putBoolean(app.getString(R.string.cardioconnect_key), true)
                .putString(app.getString(R.string.BLE_key), ADDRESS).commit();
    }

    static View cardioPage(Prima prima) {
        // Page 2 is the cardio page; idle lets the switch and its fragment settle.
        prima.pager.setCurrentItem(2);
        idle(100);
        return prima.cardioFragment.getView();
    }

    @Test
    public void cardioPageScansConnectsShowsReadingAndSavesAddress() {
        Prima prima = StartupTest.startPrima();
        View page = cardioPage(prima);
        page.findViewById(R.id.cardio_startup).performClick();
        // The startup toggle saves the connect flag at once.
        assertTrue(prefs.getBoolean(app.getString(R.string.cardioconnect_key), false));

        shadowOf(adapter).setEnabled(false);
        page.findViewById(R.id.Cardio_bConnetti).performClick();
        // With the adapter off, Connect asks the user to enable Bluetooth instead of scanning.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(prima).getNextStartedActivityForResult().intent.getAction());

        shadowOf(adapter).setEnabled(true);
        page.findViewById(R.id.Cardio_bConnetti).performClick();
        // Exactly one scan callback is registered; the test feeds it results by hand.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        scan.onLeScan(belt, -60, new byte[0]);
        // Another device's result, queued before the service is bound, does not take the belt's place.
        scan.onLeScan(adapter.getRemoteDevice("66:77:88:99:AA:BB"), -70, new byte[0]);
        idle(100);
        beltSends(72);
        // The reading, the device name and the saved address all come from the belt found in the
        // scan.
        assertEquals("72", ((TextView) page.findViewById(R.id.cardio_battito)).getText().toString());
        assertEquals("Heartrate Sensor", ((TextView) page.findViewById(R.id.txt_DeviceName)).getText().toString());
        assertEquals(ADDRESS, prefs.getString(app.getString(R.string.BLE_key), ""));
        idle(10000);
        // Within ten seconds the scan has been stopped and its callback removed.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        page.findViewById(R.id.bCompra).performClick();
        // Buy opens the link held in resources through a view intent.
        Intent buy = shadowOf(prima).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(app.getString(R.string.cardio_compra), buy.getDataString());
    }

    @Test
    public void withoutBluetoothLeConnectShowsNotSupported() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Prima prima = StartupTest.startPrima();
        cardioPage(prima).findViewById(R.id.Cardio_bConnetti).performClick();
        // Without BLE a toast reports no support and the activity finishes without ever scanning.
        assertEquals(app.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(prima.isFinishing());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void nextStartConnectsToTheSavedBelt() {
        // Saved before Prima starts, so startup connects to the belt with no scan; beltSends finds
        // that connection.
        saveBelt();
        Prima prima = StartupTest.startPrima();
        beltSends(80);
        // The reading goes into Prima's title field.
        assertEquals("80", prima.currentTitle);
        serviceDisconnects();
        // After the disconnect Prima holds no service reference.
        assertNull(prima.bleService);
    }

    @Test
    public void workoutTakesBeltReadingsIntoItsHeartRate() {
        Prima prima = StartupTest.startPrima();
        // Saved after Prima has started, so Prima's startup sees no saved belt.
        saveBelt();
        GridView grid = (GridView) prima.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle(100);
        prima.routesFragment.getView().findViewById(R.id.all_config).performClick();
        idle(100);
        // Free mode on the route's configuration, then Start, which launches the workout activity
        // with an intent captured here.
        prima.routesFragment.getView().findViewById(R.id.all_blibero).performClick();
        idle(100);
        prima.routesFragment.getView().findViewById(R.id.all_bavvia).performClick();
        Intent workout = shadowOf(prima).getNextStartedActivity();
        // The captured intent starts Seconda through create, start and resume.
        ActivityController<Seconda> controller = Robolectric.buildActivity(Seconda.class, workout).setup();
        Seconda seconda = controller.get();
        idle(100);
        // The user leaves the workout for a moment and comes back.
        controller.pause().resume();
        // beltSends still finds a single connection after the pause and resume.
        beltSends(72);
        idle(10000);
        // After ten seconds the workout's heart rate holds the belt's 72.
        assertEquals(72, seconda.heartRate);
        assertEquals("72", ((TextView) seconda.findViewById(R.id.txt_battito)).getText().toString());
        // The debug plus and minus buttons are hidden when readings come from a belt.
        assertEquals(View.INVISIBLE, seconda.findViewById(R.id.bDebug_piu).getVisibility());
        assertEquals(View.INVISIBLE, seconda.findViewById(R.id.bDebug_meno).getVisibility());
        serviceDisconnects();
        assertNull(seconda.bleService);
    }

    /** The format comes from bit 0x01 of the value's flags byte (16-bit when set), the reading from byte 1 on. */
    @Test
    public void heartRateIsReadAfterTheFirstByteIn8Or16Bits() {
        // A separate service instance is enough, since broadcastUpdate is called on it directly.
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        BluetoothGattCharacteristic eightBit = new BluetoothGattCharacteristic(BluetoothLeService.heartRateUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_BROADCAST, 0);
        // Flags 0x00 means 8 bits, so byte 1, 0x48, gives 72; the trailing 0x01 is ignored.
        eightBit.setValue(new byte[] {0x00, 0x48, 0x01});
        service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", eightBit);
        BluetoothGattCharacteristic sixteenBit = new BluetoothGattCharacteristic(BluetoothLeService.heartRateUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // Flags 0x01 means 16 bits little-endian from byte 1: 0x2C + 0x01 * 256 = 300.
        sixteenBit.setValue(new byte[] {0x01, 0x2C, 0x01});
        service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", sixteenBit);
        // Broadcasts are recorded in send order, so index 0 is the 8-bit reading.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("72", sent.get(0).getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
        assertEquals("300", sent.get(1).getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
    }
}
