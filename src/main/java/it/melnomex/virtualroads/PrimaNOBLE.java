/*
 * Runs a photo slideshow of stored routes behind a ViewPager whose pages switch between list and
 * detail sub-screens. onCreate reads saved preferences, measures the image scale and makes sure
 * the camera folder exists; onPostCreate posts introRunnable after 3000 ms, and its step 0 calls
 * initializeApp, which opens the database, queues routes into a RouteNavigator, builds the pager
 * and starts startRunnable. onStart, goBack and onBackPressed keep one mode integer for each of
 * pages 0, 4, 5 and 6, then remove that page's fragment and notify the adapter. loadNextBitmap
 * walks photoRecords using the shared photoIndex and frameIndex fields.
 */
package it.melnomex.virtualroads;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;
import it.melnomex.virtualroads.route.RouteNavigator;
import it.melnomex.virtualroads.imageview.GestureImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PrimaNOBLE extends FragmentActivity implements ConfigListener, PercorsoListener, TrainingNavigator, TimerHostCallbacks, Navigator, ConfigCallbacks, ProgramHostCallbacks, ConfigNavigator, InfoNavigator, ExerciseListener, SocialConfigListener, NavigationCallback, ProductNavigationListener, CalendarNavigator, DetailNavigator, SessionNavigator, StatisticsNavigator
{
    /**
     * Fragment for pager page 0; onStart and goBack remove it from the fragment manager after
     * changing currentMode. The next three fields play the same role for pages 4, 5 and 6.
     */
    Fragment routesFragment;                //PERCORSI
    Fragment productsFragment;              //PRODOTTI
    Fragment calendarFragment;              //CALENDARIO
    Fragment statsFragment;                 //STATISTICHE

    private PrimaNoblePagerAdapter pagerAdapter;
    GestureImageView mainImageView;
    GestureImageView secondImageView;
    private View controlsView;

    public ViewPager pager;
    /**
     * Position in photoRecords of the route whose photos are shown; loadNextBitmap wraps it to 0
     * when it reaches the list size.
     */
    public int photoIndex = 0;
    public RouteNavigator recordManager;
    Context context;
    private boolean initialized;
    /**
     * Created with the activity on the main thread, so introRunnable, posted through it, runs on
     * the UI thread.
     */
    Handler handler = new Handler();
    /**
     * onCreate overwrites all three with computeScale(640, 480), so they hold the same value.
     */
    float initialScale = 2.0f;
    float minScale = 2.0f;
    float maxScale = 2.0f;
    String currentFile;
    private String photoDirectory;

    /**
     * Position of the photo inside the current route's sorted file list; when it reaches 2,
     * loadNextBitmap resets it and moves to the next route, so at most photos 0 and 1 of a route
     * are used.
     */
    int frameIndex = 0;
    boolean photoPending = false;
    float fadeAlpha = 0.9f;
    public String statusText;
    private boolean loaded;
    public RoadDatabase database;
    /**
     * Raw list filled by getAllDirections; every element is cast to Route where it is read.
     */
    public ArrayList photoRecords;
    int tickDelay = 60;

    /**
     * Sub-screen of page 0: 0 list, 1 detail, 2 training config, 20/30/40/50 the four session
     * choices, 45 program detail, 60 running session; goBack maps each value to its parent.
     */
    int currentMode = 0;
    String routeDetailId;
    int statsMode = 0;
    String statisticDetailId;
    int productMode = 0;
    String productDetailId;
    int calendarMode = 0;
    String calendarDetailId;
    long calendarTime;
    /**
     * Set to 1 by Avvia_Libero, 2 by Avvia_Tempo, 3 by Programma_Dett and Avvia_Programma, and 4
     * by Avvia_Calendario.
     */
    int sessionType = 0;

    //TRAINING
    int trainingLevel = 1;

    //BLUETOOTH LOW
    CardioConfigFragment cardioFragment;
    BluetoothLeService bleService;
    private boolean cardioConnected;
    private int spareCounter = 0;
    /**
     * Whole minutes from the Avvia_Tempo parameter times 60, e.g. "20" gives 1200.
     */
    int timedSeconds = 0;
    String programName = "";
    int introStep = 0;
    boolean sessionStarted = false;

    //BLE
    public String bleAddress = "";
    private final String nameKey = "NAME";
    private final String uuidKey = "UUID";

    /**
     * initializeApp resets this to false and writes it to preferences under BLEPres_key.
     */
    boolean bleConnected = false;

    private boolean conditionChecked = false;
    boolean showIntro = false;

    /**
     * Creates only the last path level, since mkdir does not make parents. It returns true when
     * the path already exists, even if that path is a file. onCreate ignores the result.
     */
    private static Boolean ensureDirectory(String directory) {
        File directoryFile;

        directoryFile = new File(directory);
        if (!directoryFile.exists()) {
            return directoryFile.mkdir();
        }
        else
            return true;
    }

    // Returns the larger of the two screen-to-image ratios
    public float computeScale(int width, int height) {
        // The screen size comes from the default display, which includes no view layout, so this
        // works before the layout is measured.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        float widthRatio = (float)screenWidth / width;
        float heightRatio = (float)screenHeight / height;

        // Example: a 1920x1080 screen and a 640x480 image give widthRatio 3.0 and heightRatio
        // 2.25, so 3.0 is returned and the scaled image covers the screen in both directions.
        if (widthRatio < heightRatio)
            return heightRatio;
        else
            return widthRatio;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Creates recordManager lazily if initializeApp has not done so yet. It clears the route's
     * stored files, then queues the route with minCount 0, unlike the 2 set by syncRecords, and
     * calls toggleRunning.
     */
    @Override
    public void onRouteSelected(Route road)
    {
        if (recordManager == null)
            recordManager = RouteNavigator.create(this);

        deleteRecordFiles(road);
        road.minCount = 0;
        recordManager.addRoute(road);
        recordManager.toggleRunning();
    }

    @Override
    public void onNavigate(String action) {
        // Prev and Next move one page and stay within indexes 0 to 7; any other action except Info
        // is ignored.
        int index = pager.getCurrentItem();

        if (action.equals("Prev")) {
            if (index > 0)
                pager.setCurrentItem(index - 1);
        }
        else if (action.equals("Next")) {
            if (index < 7)
                pager.setCurrentItem(index + 1);
        }
        else if (action.equals("Info")) {
            //It's time for "More info" screen
            Intent moreInfoIntent = new Intent(getBaseContext(), VirtualInfo.class);
            startActivity(moreInfoIntent);
        }
    }

    /**
     * Each option string belongs to one page and sets that page's mode. The checks are separate
     * ifs, but an option equals at most one string, so at most one branch runs. An empty param
     * leaves the stored detail id unchanged. ConfiguraAllenamento (when param is not empty),
     * Avvia_Tempo, All_Calendario and Avvia_Calendario parse param as a number, so a non-numeric
     * value throws NumberFormatException.
     */
    @Override
    public void onStart(String option, String param)
    {
        int pagerIndex = pager.getCurrentItem();

        Fragment currentFragment = null;

        switch (pagerIndex)
        {
            case 0:
                currentFragment = routesFragment;
                if (option.equals("Percorsi"))
                {
                    currentMode = 0;
                    routeDetailId = "";
                }
                if (option.equals("DettaglioPercorso"))
                {
                    currentMode = 1;
                    if (!param.equals(""))
                        routeDetailId = param;
                }
                if (option.equals("ConfiguraAllenamento"))
                {
                    currentMode = 2;
                    if (!param.equals(""))
                    {
                        //New training configured - level selected by user
                        trainingLevel = Integer.parseInt(param);
                    }
                }
                if (option.equals("All_Libero"))
                    currentMode = 20;
                if (option.equals("Avvia_Libero"))
                {
                    currentMode = 60;
                    sessionType = 1;
                    programName = "";
                }
                if (option.equals("All_Tempo"))
                    currentMode = 30;
                if (option.equals("Avvia_Tempo"))
                {
                    currentMode = 60;
                    sessionType = 2;
                    programName = "";
                    //Get time for session
                    timedSeconds = 60 * Integer.parseInt(param);
                }
                if (option.equals("All_Programma"))
                    currentMode = 40;
                if (option.equals("Programma_Dett"))
                {
                    currentMode = 45;
                    sessionType = 3;
                    programName = param;
                }
                if (option.equals("Avvia_Programma"))
                {
                    currentMode = 60;
                    sessionType = 3;
                }
                if (option.equals("All_Calendario"))
                {
                    currentMode = 50;
                    calendarTime = Long.parseLong(param);
                }
                if (option.equals("Avvia_Calendario"))
                {
                    currentMode = 60;
                    sessionType = 4;
                    calendarTime = Long.parseLong(param);
                }

                break;
            case 4:
                currentFragment = productsFragment;
                if (option.equals("Prodotti"))
                {
                    productMode = 0;
                    productDetailId = "";
                }
                if (option.equals("DettaglioProdotto"))
                {
                    productMode = 1;
                    if (!param.equals(""))
                        productDetailId = param;
                }
                break;
            case 5:
                currentFragment = calendarFragment;
                if (option.equals("Calendario"))
                {
                    calendarMode = 0;
                    calendarDetailId = "";
                }
                if (option.equals("DettaglioCalendario"))
                {
                    calendarMode = 1;
                    if (!param.equals(""))
                        calendarDetailId = param;
                }
                break;
            case 6:
                currentFragment = statsFragment;
                if (option.equals("Statistiche"))
                {
                    statsMode = 0;
                    statisticDetailId = "";
                }
                if (option.equals("DettaglioStatistica"))
                {
                    statsMode = 1;
                    if (!param.equals(""))
                        statisticDetailId = param;
                }

                break;
            default:
                break;
        }

        // The current index is set both before and after the adapter refresh, so the pager shows
        // pagerIndex again once notifyDataSetChanged has run.
        pager.setCurrentItem(pagerIndex);
        getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        pagerAdapter.notifyDataSetChanged();
        pager.destroyDrawingCache();
        pager.setCurrentItem(pagerIndex);
    }

    /**
     * getDir returns, and creates if needed, the private folder named after the route code. Only
     * its direct entries are deleted; File.delete fails on a subfolder that still holds files.
     */
    public void deleteRecordFiles(Route road) {
        ContextWrapper contextWrapper = new ContextWrapper(PrimaNOBLE.this);
        File directory = contextWrapper.getDir(road.code, MODE_PRIVATE);
        if (directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                new File(directory, children[i]).delete();
            }
        }
    }

    /**
     * Every exit path reports RESULT_OK to the caller, with an empty result Intent.
     */
    @Override
    public void finish() {
        Intent data = new Intent();

        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * Reached from step 0 of introRunnable. Opens the database, stores false as the BLE flag,
     * loads the routes, builds the pager and shows the first frame before starting the slideshow.
     */
    void initializeApp() {
        database = RoadDatabase.getInstance(this);
        database.openDatabase();

        bleConnected = false;
        currentFile = "";

        SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // commit writes synchronously, so the flag is stored before the routes are loaded.
        editor.putBoolean(getString(R.string.BLEPres_key), bleConnected);
        editor.commit();

        photoRecords = database.getAllDirections();
        // Replaces recordManager with a new navigator holding only the routes whose lastCount is
        // 0.
        syncRecords();

        pagerAdapter = new PrimaNoblePagerAdapter(PrimaNOBLE.this, getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        loaded = false;

        context = this;

        frameIndex = 0;
        String source = "@drawable/image" + frameIndex;
        int imageResource = getResources().getIdentifier(source, null, getPackageName());
        mainImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // If no route has a photo file, loadNextBitmap returns null and the view is given no
        // image.
        mainImageView.setImageBitmap(loadNextBitmap());
        mainImageView.setAlpha(1.0f);

        // Uses the 640x480 reference size, so the starting scale equals initialScale from
        // onCreate.
        mainImageView.setStartingScale(computeScale(640, 480));
        mainImageView.redraw();

        initialized = true;
        startIndex = 0;
        // Running startRunnable now sets up the first frame (startIndex 0) and starts the zoom and
        // cross-fade ticks.
        startRunnable.run();
    }

    Runnable startRunnable = new ZoomAnimationRunnable(this);
    /**
     * Set to 0 by initializeApp just before startRunnable first runs.
     */
    int startIndex;

	/**
	 * Moves up one level in the current page's mode. Example: program detail 45 goes back to 40,
	 * and a second back goes from 40 to 0. Pages 4, 5 and 6 have only one level, so their mode is
	 * reset to 0. The same fragment removal and adapter refresh as onStart follow.
	 */
	public void goBack() {
	    Fragment currentFragment = null;
        int pagerIndex = pager.getCurrentItem();

        switch (pagerIndex) {
            case 0:
                currentFragment = routesFragment;
                switch (currentMode) {
                    case 1:
                        currentMode = 0;
                        break;
                    case 2:
                        currentMode = 1;
                        break;
                    case 20:
                    case 30:
                    case 40:
                    case 50:
                    case 60:
                        currentMode = 0;
                        break;
                    case 45:
                        currentMode = 40;
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                currentFragment = productsFragment;
                productMode = 0;
                break;
            case 5:
                currentFragment = calendarFragment;
                calendarMode = 0;
                break;
            case 6:
                currentFragment = statsFragment;
                statsMode = 0;
                break;
            default:
                break;
        }
        pager.setCurrentItem(pagerIndex);
        getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        pagerAdapter.notifyDataSetChanged();
        pager.destroyDrawingCache();
        pager.setCurrentItem(pagerIndex);
    }

    /**
     * Routes are added with minCount 2. toggleRunning is called only when at least one route was
     * added, so an empty navigator is never started.
     */
    public void syncRecords() {
        recordManager = RouteNavigator.create(this);
        for (int i = 0; i <  photoRecords.size(); i++) {
            if (((Route) photoRecords.get(i)).lastCount == 0) {
                ((Route) photoRecords.get(i)).minCount = 2;
                recordManager.addRoute((Route)photoRecords.get(i));
            }
        }
        if (recordManager.getRouteCount() > 0)
            recordManager.toggleRunning();
    }

    /**
     * Each pass either decodes one file or skips to the next route. Tries are limited to the
     * number of routes, so one call can visit every route at most once. Example: 3 routes,
     * photoIndex 1, frameIndex 2: the pass resets frameIndex to 0 and moves photoIndex to 2. If
     * that folder has no matching files, photoIndex becomes 3 and the next pass wraps it to 0. The
     * method reads frameIndex but never advances it.
     */
    public Bitmap loadNextBitmap() {
        //It's time to load a new bitmap from it's file
        int tries = 0;
        Bitmap newImage = null;

        do {
            tries++;
            //New bitmap
            if (frameIndex == 2) {
                //New Route
                frameIndex = 0;
                photoIndex++;
            }
            if (photoIndex == photoRecords.size())
                photoIndex = 0;

            String photoFolder = ((Route) photoRecords.get(photoIndex)).code;
            ContextWrapper contextWrapper = new ContextWrapper(PrimaNOBLE.this);
            File imageDir = contextWrapper.getDir(photoFolder, MODE_PRIVATE);
            // Only files accepted by PrefixFilenameFilter are listed. Sorting File objects
            // compares their path names as text, so "photo10" comes before "photo2".
            File photoFiles[] = imageDir.listFiles(new PrefixFilenameFilter(PrimaNOBLE.this));
            if (photoFiles.length > frameIndex) {
                Arrays.sort(photoFiles);
                // decodeFile returns null for a file it cannot decode, which keeps the loop going.
                newImage = BitmapFactory.decodeFile(photoFiles[frameIndex].getAbsolutePath());
            }
            else {
                //Bitmap for this route does not exist
                frameIndex = 0;
                photoIndex++;
            }
        } while (newImage == null && tries < photoRecords.size());

        return newImage;
    }

    public void pauseSlideshow() {

    }

    @Override
    public void publish() {
        File shareImage = new File(photoDirectory, "virtualroads.jpg");
        String appName = getResources().getString(R.string.app_name);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.setPackage("com.facebook.katana");
        share.putExtra(Intent.EXTRA_TEXT, " " + appName);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImage));
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Inside a sub-screen (mode above 0) back steps up one level through goBack. On a list screen,
     * or on pages 1, 2, 3 and 7, which have no mode, an exit dialog is shown instead.
     */
    @Override
    public void onBackPressed() {
        int pagerIndex = pager.getCurrentItem();
        boolean goBackWithoutAsking = false;

        switch (pagerIndex)
        {
            case 0:
                if (currentMode > 0)
                    goBackWithoutAsking = true;
                else
                    goBackWithoutAsking = false;
                break;
            case 4:
                if (productMode > 0)
                    goBackWithoutAsking = true;
                else
                    goBackWithoutAsking = false;
                break;
            case 5:
                if (calendarMode > 0)
                    goBackWithoutAsking = true;
                else
                    goBackWithoutAsking = false;
                break;
            case 6:
                if (statsMode > 0)
                    goBackWithoutAsking = true;
                else
                    goBackWithoutAsking = false;
                break;
            default:
                goBackWithoutAsking = false;
                break;
        }

        if (goBackWithoutAsking) {
            goBack();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PrimaNOBLE.this);
            builder.setTitle("Exit");
            // setCancelable(false) stops back or an outside touch from closing the dialog, so the
            // user must choose one of the two buttons.
            builder.setMessage(R.string.uscita_msg).setCancelable(false).setPositiveButton(R.string.uscita_yes, new FinishDialogListener2(this))
                    .setNegativeButton(R.string.uscita_no, new CancelDialogListener2(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prima);
        controlsView = findViewById(R.id.controlli_schermointero);
        mainImageView = (GestureImageView) findViewById(R.id.visore);
        mainImageView = (GestureImageView) findViewById(R.id.visore);
        mainImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // computeScale reads the display size, so it can run before setContentView's views are
        // laid out.
        initialScale = computeScale(640, 480);
        minScale = initialScale;
        maxScale = initialScale;

        SharedPreferences settings = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        // Defaults to true, so the intro screen opens until the stored preference says otherwise.
        showIntro = settings.getBoolean(getString(R.string.showintro_key), true);

        // An empty string means no BLE device address has been saved yet.
        bleAddress = settings.getString(getString(R.string.BLE_key), "");
        cardioConnected = settings.getBoolean(getString(R.string.cardioconnect_key), false);
        conditionChecked = settings.getBoolean(getString(R.string.condizione_key), false);
        context = this;

        initialized = true;

        // Resolves to the public DCIM folder plus /Camera, where publish looks for the shared
        // image.
        photoDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath();
        photoDirectory += "/Camera";
        ensureDirectory(photoDirectory);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // pager, pagerAdapter and database are assigned only in initializeApp, so they stay null
        // until introRunnable's step 0 runs 3000 ms from here.
        super.onPostCreate(savedInstanceState);

        introStep = 0;
        handler.postDelayed(introRunnable, 3000);
    }

    /**
     * Step 0 calls initializeApp and posts the next step; step 1 opens VirtualInfo while showIntro
     * is set.
     */
    Runnable introRunnable = new SplashRunnable(this);
  //******************************** BLUETOOTH *****************************************

    private final ServiceConnection serviceConnection = new BleServiceConnection2(this);
    /**
     * This receiver and the service connection above are built once for each activity instance,
     * and each is given a reference to the activity.
     */
    private final BroadcastReceiver bleReceiver = new GattEventReceiver(this);
}
