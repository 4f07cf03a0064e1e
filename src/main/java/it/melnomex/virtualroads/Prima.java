/*
 * Main activity that hosts a ViewPager and keeps a sub-screen state for several of its pages. It
 * also shows a slideshow of images stored for each route and can connect to a BLE heart-rate
 * device through BluetoothLeService. onCreate reads preferences and prepares imageView. initialize
 * opens the route database, binds the BLE service if needed, queues pending downloads and builds
 * the pager, so onCreate must run before it. onStart and goBack change the state fields, then
 * remove the current page's fragment and notify the adapter. onResume registers gattReceiver and
 * reconnects through bleService, onPause unregisters it, and onDestroy closes the database and
 * unbinds.
 */
package it.melnomex.virtualroads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import it.melnomex.virtualroads.database.Route;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.route.RouteNavigator;
import it.melnomex.virtualroads.imageview.GestureImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * TargetApi only tells lint that the BLE calls are intended; initialize makes the actual runtime
 * version check.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Prima extends FragmentActivity implements ConfigListener, PercorsoListener,
        TrainingNavigator, TimerHostCallbacks, Navigator, ConfigCallbacks, ProgramHostCallbacks, ConfigNavigator, InfoNavigator,
        ExerciseListener, SocialConfigListener, NavigationCallback, ProductNavigationListener, CalendarNavigator, DetailNavigator,
        SessionNavigator, StatisticsNavigator {
    /**
     * Page 0 sub-screen. onStart sets it to 1 for DettaglioPercorso, 2 for ConfiguraAllenamento,
     * 20 All_Libero, 30 All_Tempo, 40 All_Programma, 45 Programma_Dett and 50 All_Calendario.
     * Every Avvia_ action sets it to 60. goBack steps it down and onBackPressed reads it.
     */
    int screenState;
    /**
     * 0 after the page's list action, 1 after its detail action; goBack resets it to 0.
     */
    int statisticsState;
    int productsState;
    Fragment routesFragment;
    Fragment productsFragment;
    Fragment statisticsFragment;
    /**
     * 0 until a workout starts; then 1 for Avvia_Libero, 2 for Avvia_Tempo, 3 for Programma_Dett
     * or Avvia_Programma, and 4 for Avvia_Calendario.
     */
    int activityMode;
    /**
     * Defaults to 1; a non-empty ConfiguraAllenamento param replaces it with that integer.
     */
    int trainingType;
    /**
     * Read in onCreate. Together with a non-empty savedBleAddress it makes initialize bind the BLE
     * service.
     */
    private boolean cardioConnect;
    private PrimaPagerAdapter pagerAdapter;
    private boolean pagerReady;
    private boolean initialized;
    Context context;
    int startPosition;
    private String photoDirectory;
    public ViewPager pager;

    /**
     * Created when onRouteSelected first needs one; markPendingDownloads always replaces it with a
     * new one.
     */
    public RouteNavigator downloadManager;

    private View controlsView;
    public String currentTitle;
    public int slideIndex;
    GestureImageView imageView;
    GestureImageView thumbnailView;
    Handler uiHandler;
    float startScale;
    float minScale;
    float maxScale;
    int imageIndex;
    boolean introShown;
    float fadeAlpha;
    int defaultDuration;
    /**
     * Creates only the last path component. Returns true if the directory already exists or mkdir
     * succeeds, and false otherwise.
     */
    static private Boolean createDirectory(String directoryName){
        boolean result = true;
        File directory = new File(directoryName);
        if(!directory.exists()){
            result = directory.mkdir();
        }
        return result;
    }
    /**
     * Returns the larger of the two display-to-image ratios, which is the scale at which the image
     * covers the whole screen and is cropped along the other axis. Example: a 1280x720 display and
     * a 640x480 image give 2.0 and 1.5, so the result is 2.0.
     */
    public float computeScale(int width, int height){
        Display disp = getWindowManager().getDefaultDisplay();
        Point outsize = new Point();
        disp.getSize(outsize);
        float vw = outsize.x;
        float vh = outsize.y;
        float scw = vw/ width;
        float sch = vh/ height;
        return scw < sch ? sch : scw;
    }

    /**
     * Defaults set before onCreate. onCreate replaces the three scales once the display size is
     * known. uiHandler binds to the looper of the constructing thread, which is the main thread
     * when the system creates the activity.
     */
    public Prima(){
        this.screenState = 0;
        this.statisticsState = 0;
        this.productsState = 0;
        this.slideIndex = 0;
        this.uiHandler = new Handler();
        this.startScale = 2.0f;
        this.minScale = 2.0f;
        this.maxScale = 2.0f;
        this.imageIndex = 0;
        this.introShown = false;
        this.fadeAlpha = 0.9f;
        this.defaultDuration = 60;
        this.activityMode = 0;
        this.trainingType = 1;
        this.trainingStep = 0;
        this.timerSeconds = 0;
        this.programName = "";
        this.calendarTimestamp = 0;
        this.postCreateCount = 0;
        this.showIntro = false;
        this.heartRateActive = false;
    }
    @Override
    public void onCancel(){
        // Checks in order: without the BLE feature the activity finishes; with no adapter or
        // Bluetooth off it asks the user to enable it (request code 1); otherwise it starts a
        // timed scan. That scan needs the scanHandler that initialize creates.
        PackageManager packageManager = getPackageManager();
        if(!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        } else{
            if (bluetoothAdapter == null) {
                bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            }

            if(bluetoothAdapter == null || !bluetoothAdapter.isEnabled()){
                Intent enableBleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBleIntent, 1);
            } else{
                scanLeDevices(true);
            }
        }
    }

    @Override
    public void onRouteSelected(Route route){
        if(downloadManager == null){
            downloadManager = RouteNavigator.create(this);
        }
        deleteRouteFiles(route);
        route.minCount = 0;
        downloadManager.addRoute(route);
        downloadManager.toggleRunning();
    }

    @Override
    public void onNavigate(String action){
        // Prev and Next move one page within 0..7, so Next on page 7 stays there; Info opens
        // VirtualInfo. Any other action changes nothing.
        int itemId = pager.getCurrentItem();
        if(action.equals("Prev")){
            if(itemId > 0){
                itemId--;
                pager.setCurrentItem(itemId);
            }
        } else if(action.equals("Next")){
            if(itemId < 7){
                itemId++;
                pager.setCurrentItem(itemId);
            }
        } else if(action.equals("Info")){
            startActivity(new Intent(getBaseContext(), VirtualInfo.class));
        }
    }
    @Override
    public void onStart(String action, String param){
        // Updates the current page's state from action and param, then rebuilds that page. An
        // action that matches none of the page's names leaves the state unchanged but still
        // rebuilds. An empty param keeps the previous id or type for the detail and setup actions.
        // Avvia_Tempo, All_Calendario and Avvia_Calendario parse param, so for them it must hold a
        // number.
        Fragment fragment = null;
        int itemId = pager.getCurrentItem();

        switch(itemId){
            case 0: //Percorsi
                fragment = routesFragment;
                if(action.equals("Percorsi")) {
                    screenState = 0;
                    detailRouteId = "";
                }
                if(action.equals("DettaglioPercorso")) {
                    screenState = 1;
                    if(!param.equals(""))
                        detailRouteId = param;
                }
                if(action.equals("ConfiguraAllenamento")) {
                    screenState = 2;
                    if(!param.equals(""))
                        trainingType =Integer.parseInt(param);
                }
                if(action.equals("All_Libero")) {
                    screenState = 20;
                }
                if(action.equals("Avvia_Libero")) {
                    screenState = 60;
                    activityMode = 1;
                    programName = "";
                }
                if(action.equals("All_Tempo")) {
                    screenState = 30;
                }
                if(action.equals("Avvia_Tempo")) {
                    screenState = 60;
                    activityMode = 2;
                    programName = "";
                    // param is in minutes; for example 5 gives 300 seconds.
                    timerSeconds = 60*Integer.parseInt(param);
                }
                if(action.equals("All_Programma")) {
                    screenState = 40;
                }
                if(action.equals("Programma_Dett")) {
                    screenState = 45;
                    activityMode = 3;
                    programName = param;
                }
                // programName is not set here, so it keeps the value from the preceding
                // Programma_Dett.
                if(action.equals("Avvia_Programma")) {
                    screenState = 60;
                    activityMode = 3;
                }
                if(action.equals("All_Calendario")) {
                    screenState = 50;
                    calendarTimestamp = Long.parseLong(param);
                }
                if(action.equals("Avvia_Calendario")) {
                    screenState = 60;
                    activityMode = 4;
                    calendarTimestamp = Long.parseLong(param);
                }
                break;
            case 4: //Prodotti
                fragment = productsFragment;
                if(action.equals("Prodotti")) {
                    productsState = 0;
                    productId = "";
                }
                if(action.equals("DettaglioProdotto")) {
                    productsState = 1;
                    if(!param.equals(""))
                        productId = param;
                }
                break;
            case 5: //Calendario
                fragment = calendarFragment;
                if(action.equals("Calendario")) {
                    calendarState = 0;
                    calendarDetailId = "";
                }
                if(action.equals("DettaglioCalendario")) {
                    calendarState = 1;
                    if(!param.equals(""))
                        calendarDetailId = param;
                }
                break;
            case 6: //Statistiche
                fragment = statisticsFragment;
                if(action.equals("Statistiche")) {
                    statisticsState = 0;
                    statisticsId = "";
                }
                if(action.equals("DettaglioStatistica")) {
                    statisticsState = 1;
                    if(!param.equals(""))
                        statisticsId = param;
                }
                break;
        }
        pager.setCurrentItem(itemId);
        // The page's fragment is removed and the adapter notified so the page can be built again
        // for the new state; setCurrentItem is called before and after so the same page stays
        // showing.
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        pagerAdapter.notifyDataSetChanged();
        pager.destroyDrawingCache();
        pager.setCurrentItem(itemId);
    }

    public void deleteRouteFiles(Route route){
        // getDir creates the route's private directory, named by route.code, if it is missing.
        // Only entries directly inside it are deleted, and File.delete fails on non-empty
        // subdirectories.
        File directory = new ContextWrapper(this).getDir(route.code, Context.MODE_PRIVATE);
        if(directory.isDirectory()){
            String[] children = directory.list();
            for(int i=0; i<children.length; i++){
                new File(directory, children[i]).delete();
            }
        }
    }
    @Override
    public void finish(){
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    //Percorsi
    public ArrayList routes;
    /**
     * Opened in initialize and closed in onDestroy.
     */
    public RoadDatabase routeStore;
    /**
     * Cleared by Percorsi and set by a non-empty DettaglioPercorso param; statisticsId, productId
     * and calendarDetailId work the same way on their pages.
     */
    String detailRouteId;

    //Statistiche
    String statisticsId;

    //Prodotti
    String productId;

    //Config
    private final String nameKey = "NAME";
    private final String uuidKey = "UUID";

    //Calendario
    Fragment calendarFragment;
    int calendarState;
    String calendarDetailId;

    //Percorso
    private int trainingStep;
    /**
     * Empty until onCreate reads the stored address; empty means there is no device for initialize
     * to bind for.
     */
    public String savedBleAddress = "";
    int timerSeconds;

    String programName;
    /**
     * Parsed with Long.parseLong from the param of All_Calendario and Avvia_Calendario.
     */
    long calendarTimestamp;
    int postCreateCount;
    boolean showIntro;

    //Servizi
    private Handler scanHandler;
    BluetoothAdapter bluetoothAdapter;
    boolean scanning;
    BluetoothLeService bleService;
    private boolean bleSupported = false;
    /**
     * In milliseconds: each enabled scan schedules StopScanTask 10 s later on scanHandler.
     */
    private static final long SCAN_PERIOD = 10000;
    private BluetoothGattCharacteristic heartRateCharacteristic;

    /**
     * The address that onResume passes to bleService.connect. initialize sets it to
     * savedBleAddress when it binds, or to empty when BLE is unsupported.
     */
    String connectedAddress;

    Intent bleServiceIntent;

    //Impostazioni
    CardioConfigFragment cardioFragment;

    //Variabili di stato
    private boolean conditionEnabled = false;
    boolean heartRateActive;
    /**
     * These two flags make onPause and onDestroy undo only a registration or binding that actually
     * happened.
     */
    boolean receiverRegistered = false;
    boolean serviceBound = false;

    void scanLeDevices(final boolean enable){
        // Schedules StopScanTask on scanHandler before starting the scan, so initialize must have
        // created scanHandler. Disabling stops the scan at once.
        if(enable){
            scanHandler.postDelayed(new StopScanTask(this), SCAN_PERIOD);
            scanning = true;
            bluetoothAdapter.startLeScan(scanCallback);
        } else{
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    /**
     * Held in a field because startLeScan and stopLeScan must be given the same callback object.
     */
    BluetoothAdapter.LeScanCallback scanCallback =
            new BleScanCallback(this);

    final ServiceConnection serviceConnection = new BleServiceConnection(this);

    /**
     * The four actions gattReceiver is registered for in onResume; a broadcast action must equal
     * one of these strings exactly to be received.
     */
    private static IntentFilter gattIntentFilter(){
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    BroadcastReceiver gattReceiver = new GattBroadcastReceiver(this);

    void initialize(){
        // Uses imageView and the cardioConnect and savedBleAddress values, so onCreate must have
        // run first. Opens the database, records BLE support, binds the service when needed, loads
        // routes, queues pending downloads, builds the pager and shows the first slideshow image.
        routeStore = RoadDatabase.getInstance(this);
        routeStore.openDatabase();
        // The version check alone decides BLE support. The result is saved under BLEPres_key with
        // commit, which writes synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleSupported = true;
            scanHandler = new Handler();
            bleServiceIntent = new Intent(this, BluetoothLeService.class);
            if(savedBleAddress.length() != 0 && cardioConnect) {
                connectedAddress = savedBleAddress;
                // bindService returns before the service is connected, so bleService is not
                // available as soon as this returns.
                bindService(bleServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = true;
            }
        } else{
            bleSupported = false;
            connectedAddress = "";
        }
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = sharedPref.edit();
        preferenceEditor.putBoolean(getString(R.string.BLEPres_key),bleSupported);
        preferenceEditor.commit();
        routes = routeStore.getAllDirections();
        // Needs routes loaded on the line above, and replaces any downloadManager created earlier.
        markPendingDownloads();
        pagerAdapter = new PrimaPagerAdapter(this, getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        initialized = false;
        context = this;
        imageIndex = 0;
        String uri = "@drawable/image" + imageIndex;
        getResources().getIdentifier(uri, null, getPackageName());
        // Switches to CENTER_INSIDE, shows the first slideshow image and resets the zoom to the
        // cover scale for 640x480.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageBitmap(loadNextBitmap());
        imageView.setAlpha(1.0f);
        imageView.setStartingScale(computeScale(640, 480));
        imageView.reset();
        pagerReady = true;
        startPosition = 0;
        // run() executes the task at once on this thread rather than posting it through uiHandler.
        startupTask.run();
    }
    public void goBack(){
        // Moves the current page one level up and rebuilds it the same way onStart does. On page
        // 0, state 1 goes to 0, 2 to 1, 45 to 40, and 20, 30, 40, 50 and 60 go to 0; any other
        // value stays. Pages 4, 5 and 6 always return to 0.
        Fragment fragment = null;
        int itemId = pager.getCurrentItem();
        switch(itemId){
            case 0: //Percorsi
                fragment = routesFragment;
                switch(screenState){
                    case 1:
                        screenState = 0;
                        break;
                    case 2:
                        screenState = 1;
                        break;
                    case 20:
                    case 30:
                    case 40:
                    case 50:
                    case 60:
                        screenState = 0;
                        break;
                    case 45:
                        screenState = 40;
                        break;
                }
                break;
            case 4: //Prodotti
                fragment = productsFragment;
                productsState = 0;
                break;
            case 5: //Calendario
                fragment = calendarFragment;
                calendarState = 0;
                break;
            case 6: //Statistiche
                fragment = statisticsFragment;
                statisticsState = 0;
                break;
        }
        pager.setCurrentItem(itemId);
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        pagerAdapter.notifyDataSetChanged();
        pager.destroyDrawingCache();
        pager.setCurrentItem(itemId);
    }
    public void markPendingDownloads(){
        // Queues every route whose lastCount is 0 with minCount 2, and starts the manager only if
        // something was queued. Example: routes with lastCount 0, 5 and 0 queue two routes and
        // call toggleRunning once.
        downloadManager = RouteNavigator.create(this);
        for(int i=0; i<routes.size(); i++){
            if(((Route) routes.get(i)).lastCount == 0) {
                ((Route) routes.get(i)).minCount = 2;
                downloadManager.addRoute((Route) routes.get(i));
            }
        }
        if(downloadManager.getRouteCount()>0)
            downloadManager.toggleRunning();
    }
    public Bitmap loadNextBitmap(){
        // Uses imageIndex and slideIndex as the slideshow position but never increments imageIndex
        // itself. When imageIndex reaches 2 it moves to the next route, wrapping at routes.size().
        // A route with too few images is skipped. It tries at most routes.size() times and returns
        // null if nothing decodes. Example: with two routes, imageIndex 2 and slideIndex 0 become
        // 0 and 1, and the first image of route 1 is loaded.
        Bitmap result = null;
        int count = 0;
        Boolean done = false;
        while(!done){
            if(imageIndex == 2){
                imageIndex = 0;
                slideIndex++;
            }
            if(slideIndex == routes.size()){
                slideIndex = 0;
            }
            String targetCode = ((Route)routes.get(slideIndex)).code;
            File directory = new ContextWrapper(this).getDir(targetCode, Context.MODE_PRIVATE);
            File[] images = directory.listFiles(new ImageFileFilter(this));
            if(images.length > imageIndex){
                // Arrays.sort orders File objects by path, so the index picks images in file-name
                // order.
                Arrays.sort(images);
                result = BitmapFactory.decodeFile(images[imageIndex].getAbsolutePath());
            } else {
                imageIndex = 0;
                slideIndex++;
            }
            count++;
            if(result != null || count >= routes.size())
                done = true;
        }
        return result;
    }
    Runnable startupTask =
            new ZoomAnimationTask(this);

    //Periferiche
    public void enableHeartRate(){
        // Needs a bound bleService with a connection, because getSupportedGattServices returns
        // null otherwise. Turns on notifications for the characteristic with the fixed UUID in
        // each service whose UUID matches the fixed string.
        List gattServices = bleService.getSupportedGattServices();
        int numServices = gattServices.size();
        for(int i=0; i<numServices; i++){
            // UUID.toString gives lowercase hex, so this exact, case-sensitive comparison matches
            // the lowercase literal.
            if(((BluetoothGattService)gattServices.get(i)).getUuid().toString().compareTo("0000180d-0000-1000-8000-00805f9b34fb") == 0){
                heartRateCharacteristic = ((BluetoothGattService)gattServices.get(i)).getCharacteristic(
                        UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"));
                bleService.setCharacteristicNotification(heartRateCharacteristic, true);
            }
        }
    }

    @Override
    public void publish(){
        // Shares the fixed file virtualroads.jpg from the camera folder that onCreate prepares.
        // setPackage limits the chooser to one app package.
        String targetName = "virtualroads.jpg";
        File file = new File(photoDirectory, targetName);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.setPackage("com.facebook.katana");
        share.putExtra(Intent.EXTRA_TEXT, " " + getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    @Override
    public void onBackPressed(){
        // Goes back one level when the current page's state is above 0. Otherwise, including on
        // pages with no state, it shows a confirmation dialog. setCancelable(false) means the back
        // key cannot dismiss that dialog.
        int itemId = pager.getCurrentItem();
        Boolean canGoBack = false;
        switch(itemId){
            case 0:
                canGoBack = screenState > 0;
                break;
            case 4:
                canGoBack = productsState > 0;
                break;
            case 5:
                canGoBack = calendarState > 0;
                break;
            case 6:
                canGoBack = statisticsState > 0;
                break;
        }
        if(canGoBack)
            goBack();
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit");
            builder.setMessage(R.string.uscita_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.uscita_yes, new FinishDialogListener(this))
                    .setNegativeButton(R.string.uscita_no, new CancelDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * imageView must be found before the scale is set. Equal start, min and max scales fix the
     * zoom at the cover scale. The stored BLE address is read into savedBleAddress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prima);
        controlsView = findViewById(R.id.controlli_schermointero);
        imageView = (GestureImageView)findViewById(R.id.visore);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: on a 1080x1920 display, 640x480 gives ratios of about 1.69 and 4.0, so all
        // three scales become 4.0.
        startScale = computeScale(640, 480);
        minScale = startScale;
        maxScale = startScale;
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // When the keys are missing, showIntro defaults to true and cardioConnect and
        // conditionEnabled to false.
        showIntro = sharedPref.getBoolean(getString(R.string.showintro_key), true);
        savedBleAddress = sharedPref.getString(getString(R.string.BLE_key), "");
        cardioConnect = sharedPref.getBoolean(getString(R.string.cardioconnect_key), false);
        conditionEnabled = sharedPref.getBoolean(getString(R.string.condizione_key), false);
        context = this;
        pagerReady = true;
        // Prepares the DCIM/Camera folder that publish reads from; createDirectory uses mkdir, so
        // DCIM itself must already exist.
        photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        photoDirectory = photoDirectory + "/Camera";
        createDirectory(photoDirectory);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        routeStore.close();
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // flag guards the call; bleService is cleared so it is not used after unbinding.
        if(serviceBound){
            unbindService(serviceConnection);
            serviceBound = false;
            bleService = null;
        }
    }
    @Override
    protected void onPause(){
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, hence the flag.
        if(receiverRegistered) {
            unregisterReceiver(gattReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Reset before introTask is scheduled on uiHandler.
        postCreateCount = 0;
        // Runs introTask after 3 s.
        uiHandler.postDelayed(introTask, 3000L);
    }
    Runnable introTask =
            new PrimaStateTask(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so broadcasts are received only
        // while the activity is in the foreground.
        registerReceiver(gattReceiver, gattIntentFilter());
        receiverRegistered = true;
        // Does nothing when no service is bound. A successful initialize leads to connect, and its
        // result only says whether an attempt started. If initialize fails, the service is bound
        // again.
        if (bleService != null){
            if(bleService.initialize()){
                final boolean result = bleService.connect(connectedAddress);
                Log.d("BLEMarco", "Connect request result=" + result);
            } else {
                bindService(bleServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = true;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }
}
