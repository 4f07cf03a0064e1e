/*
 * Runs one workout session as a full-screen activity. onCreate reads the workout type, instrument,
 * route code and program code from the launching intent, loads the route and its program steps
 * from RoadDatabase, shows the first route image and writes a session row, then attaches
 * WorkoutFragment with the same parameters. While the session runs, samples passed to recordSample
 * are stored as detail rows grouped under log rows, and the heart-rate and speed statistics of the
 * log and the session are rebuilt from the database. onTick checks the heart rate against
 * thresholds from shared preferences, posts alarms and, in program mode, adjusts the target speed.
 * When cardio connection is enabled and a device address is saved, a bound BluetoothLeService and
 * a GATT broadcast receiver supply heart-rate data.
 */
package it.melnomex.virtualroads;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import it.melnomex.virtualroads.database.LogSample;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.SessionStats;
import it.melnomex.virtualroads.database.WorkoutSegment;
import it.melnomex.virtualroads.database.WorkoutStep;
import it.melnomex.virtualroads.imageview.GestureImageView;
import it.melnomex.virtualroads.style.RoadStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class Seconda extends FragmentActivity {
	/**
	 * Route loaded by code in onCreate; its code also names the private directory that nextBitmap
	 * reads images from.
	 */
	public Route workout;
	/**
	 * Values 2, 3 and 4 get their own handling in onCreate and saveSession; the constructor and a
	 * missing extras bundle set it to 1.
	 */
	int type;
	/**
	 * Picks instrumentFactor in onCreate: 1 gives 16, 2 gives 35, 3 gives 8, and any other value
	 * leaves it at 0.
	 */
	private int instrument;
	/**
	 * saveSession copies this unchanged into both duration and secondsToGo when type is 2.
	 */
	private int duration;
	/**
	 * Starts at 60; setHeartRate overwrites it, and so does onTick on each tick while
	 * heartRateInput is non-empty.
	 */
	int heartRate = 60;
	String bleAddress;
	public String savedBleAddress = "";
	/**
	 * Must hold digits only whenever it is non-empty, because onTick parses it with
	 * Integer.parseInt.
	 */
	public String heartRateInput = "";
	/**
	 * When non-empty, saveSession looks up the program by this code, and types 3 and 4 load the
	 * program steps with it.
	 */
	private String exerciseCode; 

	/**
	 * Starts at 3; toggleMode sets it to 1 just before running updateTask on resume.
	 */
	int displayState;

	private Calendar lastTime;
	/**
	 * Counts recordSample calls; the database write runs when the count exceeds 5. It is reset to
	 * 0 inside the write and then incremented, so the first write comes on the seventh call and
	 * later ones on every sixth.
	 */
	private long tickCount;
	
	/**
	 * Both averages move halfway toward each new sample: an old value of 100 and a sample of 120
	 * give 110.
	 */
	private float avgHeartRate;
	private float avgCadence;
	/**
	 * Session second of the latest write; stored as the seconds of the log row and of each detail
	 * row.
	 */
	private long lastTimestamp;
	/**
	 * Log row that detail rows are grouped under; recordSample replaces it when it is null or when
	 * logCounter runs past 20.
	 */
	private SessionStats currentLog;
	private long logCounter;
	/**
	 * Last result of a decode in nextBitmap, which can be null after a failed decode.
	 */
	private Bitmap currentBitmap; 
	/**
	 * Session id from the intent; for type 4, onCreate loads the stored session with it.
	 */
	private long exerciseEventId;

	Context context;
	/**
	 * Opened in onCreate and closed in onDestroy; recordSample fetches the instance again and
	 * reopens it on each write.
	 */
	RoadDatabase database; 
	/**
	 * 3 while running and 4 while paused; set by toggleMode and onPostCreate.
	 */
	int mode;
	boolean paused;  
	/**
	 * Container the fragment is added to; saveScreenshot casts it to FrameLayout, so the layout
	 * must use one.
	 */
	ViewGroup rootLayout;
	/**
	 * Camera folder under the public DCIM directory, created in onCreate if it is absent;
	 * saveScreenshot overwrites a single JPEG there.
	 */
	private String photoDir;
	
	/* GATT connection up */
	boolean bleConnected;
	
	float minScale; 

	// livello di zoom
	float initialScale;
	float fitScale;
	float scale;
	
	/* images */
	GestureImageView imageView;
	GestureImageView previewView;
	/**
	 * nextBitmap starts its search at this value and leaves it on the index it decoded.
	 */
	int imageIndex;

	/* configuration */
	int currentIndex;
	long startTime;
	/**
	 * Set when a program is loaded; the next threshold check in onTick shows the target band once
	 * and then clears it.
	 */
	boolean announceChange;
	Boolean ready; 

	/* loaded intervals */
	ArrayList<WorkoutSegment> exercises; 
	/**
	 * Program step whose heartRatePercent places the onTick target between the min and max
	 * thresholds; onCreate sets it to the first step for types 3 and 4.
	 */
	WorkoutSegment currentExercise; 

	/* workout data */
	float speed;
	float instrumentFactor;
	boolean finished;
  
	/* session data */
	Session session;

	/**
	 * Created in onCreate and added to rootLayout; showMessage and onTick add and clear alarms
	 * through it.
	 */
	WorkoutFragment workoutFragment;

	/* Code for BLE status */
	int alarmTicks;
	/**
	 * Characteristic found by enableHeartRateNotifications, which turns on notifications for it.
	 */
	private BluetoothGattCharacteristic heartRateCharacteristic;
	/**
	 * Kept so that onResume can bind again when the service fails to initialize; stays null when
	 * cardio is not connected.
	 */
	private Intent serviceIntent;
	private Handler handler;
	final Handler timerHandler = new Handler();
	final Handler refreshHandler = new Handler();

	private final String nameKey = "NAME";
	private final String uuidKey = "UUID";
	
	/**
	 * Cleared in onDestroy; onResume calls the service only when this is non-null.
	 */
	BluetoothLeService bleService;
	/**
	 * Cycles through 1 to 15 in onTick: alarms are cleared at 7, and thresholds are checked at 15,
	 * after which it resets to 0.
	 */
	private int tickCounter = 0;

	/* Cardio data */
	Boolean cardioEnabled = false;
	/**
	 * Preference that asks for a heart-rate link; cardioEnabled becomes true only when it is set
	 * and an address was saved.
	 */
	private Boolean cardioConnect = false;

	public Seconda() {
		type = 1;                 //N tipo allenamento
		instrument = 1;
		instrumentFactor = 0;
		currentIndex = 0;
		startTime = 0;
		currentExercise = null;
		tickCount = 0;
		logCounter = 0;
		currentLog = null;
		currentBitmap = null;
		exerciseEventId = 0;

		announceChange = false;
		ready = false;
		tickCounter = 0;
		// All three scales start at 2 until onCreate measures the display with computeScale.
		minScale = initialScale  = fitScale = 2f; 
		scale = 1f;
		imageIndex = 0;
		displayState = 3;
		bleConnected = false;

		workoutFragment = null;	// riferimento all'interfaccia

		bleService = null;
	}

	/** 
	 * creates the specified directory if it does not exist
	 * @param dirname name of the directory to ensure
	 * @return true if the directory exists or was created
	 */
	private static Boolean ensureDirectory(String dirname) {

		File f = new File(dirname);
		if (!f.exists()) {
			// mkdir creates only the last path element, so the parent directory must already
			// exist.
			return f.mkdir();
		} else {
			return true;
		}

	}


	private void setStep(int delta)	{
	}

	/**
	 * Type 4 keeps the session that onCreate loaded; every other type starts from a new empty
	 * session tied to the route, instrument and type. A sessionId of 0 makes the row an insert and
	 * stores the returned id, and any other id makes it an update.
	 */
	private void saveSession()
	{
		if (type != 4) {
			session = Session.createEmpty();
			session.directionId = workout.id;
			session.action = instrument;
			session.activityType = type;
		}
		session.dateStart =	System.currentTimeMillis();
		session.secondsToGo = 0;
		
		// allenamento a programma, reperimento dei dati
		if (exerciseCode != null && exerciseCode.length() > 0) {
			WorkoutStep currentWorkout = database.getWorkoutByCode(exerciseCode);
			session.duration = currentWorkout.duration;
			session.workoutId = currentWorkout.id;
			// Program durations are in minutes: a 30-minute program starts the countdown at 1800
			// seconds.
			session.secondsToGo = currentWorkout.duration * 60;
		}
	
		// allenamento a tempo
		if (type == 2) {
			session.duration = duration;
			session.secondsToGo = duration;
		}
		
		ContentValues values = session.toContentValues();
		if (session.sessionId == 0) {
			session.sessionId = database.insert("SESSIONE", values);
		} else {
			database.updateSession(session);
		}
		
	}

	/**
	 * Captures the drawing cache of the window root view and writes it as a quality-100 JPEG named
	 * virtualroads.jpg in photoDir, replacing any earlier file; write errors are only printed.
	 */
	final void saveScreenshot()
	{
		FrameLayout rootView = (FrameLayout) rootLayout;
		View viewRoot = rootView.getRootView();
		// The drawing cache must be enabled before getDrawingCache returns the rendered view.
		viewRoot.setDrawingCacheEnabled(true);
		Bitmap b = viewRoot.getDrawingCache();

		ContextWrapper cw = new ContextWrapper(this);
		File tmp = new File(photoDir, "virtualroads.jpg");

		try (FileOutputStream fos = new FileOutputStream(tmp)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Code to manage Service lifecycle.
	private final ServiceConnection bleConnection = new BleServiceConnection3(this);

	// Receives the GATT events broadcast by the BLE service.
	private BroadcastReceiver gattReceiver = new GattUpdateReceiver(this);

	/**
	 * Covers connect, disconnect, services discovered and data available. The action strings must
	 * equal the ones the BLE service broadcasts, or the receiver gets nothing.
	 */
	private static IntentFilter createGattIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}


	/**
	 * Returns the larger of the two display-to-picture ratios, so a picture scaled by it covers
	 * the whole screen. Example: a 1280 by 720 display and a 640 by 480 picture give 2.0 and 1.5,
	 * and 2.0 is returned.
	 */
	public float computeScale(int picWidth, int picHeight) {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		float wScale = (float)width/(float)picWidth;
		float hScale = (float)height/(float)picHeight;
		if (wScale<hScale) {
			return hScale;
		} else {
			return wScale;
		}
	}



	public void setSpeed(double kmPerHour) {
		speed = (float)kmPerHour;
	}

	/**
	 * Folds each sample into the running averages and, on the write calls that tickCount selects,
	 * stores a detail row and rebuilds the log and session statistics from the stored rows. The
	 * session object changes only in memory here.
	 */
	public void recordSample(float cadence, int heartRate, double distance) {

		// On the first call, or while an average is 0, the sample seeds the average, so the
		// halving below leaves it as is: 120 seeded, then (120 + 120) / 2 stays 120.
		if (avgHeartRate == 0 || tickCount == 0) {
			avgHeartRate = heartRate;
		} 

		if (avgCadence == 0 || tickCount == 0) {
			avgCadence = cadence;
		} 
		
		avgHeartRate = (avgHeartRate + heartRate)/2;
		avgCadence = (avgCadence + cadence)/2;
			
		if (tickCount > 5) {
			
			// The batch time comes from session.seconds, so the session must be loaded before the
			// first write.
			lastTimestamp = session.seconds;
			
			database = RoadDatabase.getInstance(this);
			database.openDatabase();
			tickCount = 0; 
			// avvio del primo datalog
			if (currentLog == null || logCounter++ > 20) {
				logCounter = 0;
				currentLog = SessionStats.empty();
				currentLog.session = session.sessionId;
				currentLog.id = database.insert("LOG", currentLog.toContentValues());
				lastTimestamp = session.seconds; 
			}
			
			currentLog.seconds = lastTimestamp;
			// Minimums restart from the smoothed values on each write, and the scan below can only
			// lower them; maximums are never reset, so they only rise for the same log row. The
			// cadence average is stored in the log's speed fields.
			currentLog.heartRateMin = avgHeartRate;
			currentLog.speedMin = avgCadence;

			// log dettagli
			LogSample currentDetail = LogSample.create(0, 0, lastTimestamp, currentLog.id, avgHeartRate, avgCadence, distance);
			currentDetail.id = database.insert("LOGDETAIL", currentDetail.toContentValues());
			
			lastTime = Calendar.getInstance();

			// adeguamento statistiche
			ArrayList<LogSample> logEntries = database.getLogDetails(currentLog.id);
			
			double average = 0;
			double speedAverage = 0;
			for (int i = 0; i < logEntries.size(); i++) {
				LogSample current = logEntries.get(i);
				average += current.heartRate;

				if (currentLog.heartRateMin > current.heartRate) {
					currentLog.heartRateMin = current.heartRate;
				}

				if (currentLog.heartRateMax < current.heartRate) {
					currentLog.heartRateMax = current.heartRate;
				}
				
				speedAverage += current.speed;

				if (currentLog.speedMin > current.speed) {
					currentLog.speedMin = current.speed;
				}

				if (currentLog.speedMax < current.speed) {
					currentLog.speedMax = current.speed;
				}

				
				
			}

			// Plain mean over the detail rows: heart rates 100, 110 and 120 give 110.
			currentLog.heartRateAvg = average/logEntries.size();
			currentLog.speedAvg = speedAverage/logEntries.size();

			String[] selectionArgs = new String[1];
			selectionArgs[0] = Long.toString(currentLog.id);
			
			ContentValues values = currentLog.toContentValues();
			database.update("LOG", values, "_ID = ?", selectionArgs);
			
			// The session figures are then rebuilt from all log rows of the session.
			ArrayList<SessionStats> allEntries = database.getLogsBySession(session.sessionId);

			// refresh statistiche
			average = 0;
			speedAverage = 0;

			for (int i = 0; i < allEntries.size(); i++) {
				
				SessionStats s = allEntries.get(i);
				
				average += s.heartRateAvg;
				// A session minimum of 0 counts as unset and takes the first log's minimum.
				if (session.heartRateMin  == 0) {
					session.heartRateMin = s.heartRateMin;
				}
				
				if (session.heartRateMin > s.heartRateMin) {
					session.heartRateMin = s.heartRateMin;
				}
				
				if (session.heartRateMax < s.heartRateMax) {
					session.heartRateMax = s.heartRateMax;
				}
				
				speedAverage += s.speedAvg;
				if (session.speedMin  == 0) {
					session.speedMin = s.speedMin;
				}
				
				if (session.speedMin > s.speedMin) {
					session.speedMin = s.speedMin;
				}
				
				if (session.speedMax < s.speedMax) {
					session.speedMax = s.speedMax;
				}
				

			}
			
			
			
			// Mean of the log averages, with no weighting by how many details each log holds.
			session.heartRateAvg = average/allEntries.size();
			session.speedAvg = speedAverage/allEntries.size();

			session.distance = distance;
			
		}
		
		tickCount++;
		

	}

	public void setHeartRate(int newHeartRate) {
		heartRate = newHeartRate; 
	}


	/**
	 * Wraps the text and a style code in RoadStyle and queues it as an alarm. onTick uses 1 for
	 * the program band and for raised speed, 2 for lowered speed, and 3 for the heart-rate alarms.
	 */
	public void showMessage(String message, int style) {
		RoadStyle messageStyle = new RoadStyle(message, style);
		workoutFragment.addAlarm(messageStyle);
	}

	/**
	 * Truncates to one decimal instead of rounding: 12.38 gives 12.3.
	 */
	String formatSpeed(double speed) {
		int speedInt = (int) speed;
		int speedFrac = (int) (10 * (speed - speedInt));
		return String.format("%d.%01d", speedInt, speedFrac);
	}

	/**
	 * Mode 4 while paused and 3 once resumed. Resuming also runs updateTask once with displayState
	 * 1.
	 */
	public void toggleMode() 
	{
		paused = !paused; 
		if (paused) {
			mode = 4;
		} else {
			mode = 3;
			displayState = 1; 
			updateTask.run();
		}

	}

    /**
     * Images come from the private app directory named after the route code, sorted by name.
     * imageIndex is lowered first so the loop tries the current index before moving on. It wraps
     * to 0 past the end and skips files that fail to decode, giving null when none does. The
     * previous bitmap is not recycled: it is still on screen while it fades out.
     */
    public Bitmap nextBitmap() {
        String dirName = workout.code;
        ContextWrapper cw = new ContextWrapper(this);
        File imageDir = cw.getDir(dirName, Context.MODE_PRIVATE);

        File[] fileList = imageDir.listFiles(new SessionFileFilter(this));
        if (fileList.length == 0) { 
        	return BitmapFactory.decodeFile("");
        } else {
        
            Bitmap newBitmap = null;
            // Sorting makes the order follow file names, since listFiles gives no fixed order.
            Arrays.sort(fileList);
            imageIndex--;
            int tries = 0;
            // skips the files that cannot be decoded, trying each file once
            do {
                imageIndex++;
                if (imageIndex >= fileList.length) {
                    imageIndex = 0;
                }
                currentBitmap = BitmapFactory.decodeFile(fileList[imageIndex].getAbsolutePath());

                newBitmap = currentBitmap;
            } while (newBitmap == null && ++tries < fileList.length);
            
            return newBitmap;
        }
    }

	/**
	 * Called once per tick. Every 15th call reads the alarm, min and max thresholds from
	 * preferences. With no program (workoutId 0), only the alarm threshold applies, and a value of
	 * 0 or less turns it off. With a program, the target is the step's percentage between min and
	 * max, with a 5 percent band on either side.
	 */
	void onTick() {
		
		tickCounter++;

		if (tickCounter == 7) {
			workoutFragment.clearAlarms();
		}
		
		// While non-empty, typed input replaces the heart rate on every tick.
		if (heartRateInput.length() > 0) {
			heartRate = Integer.parseInt(heartRateInput);  
		}
		
		if (tickCounter == 15) {
			tickCounter = 0;

			// marcatore allarme cardiaco
			SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
			String fcDefault = getResources().getString(R.string.fc_default);
			// Preferences hold the thresholds as strings, so each one is parsed with
			// Long.parseLong and falls back to the resource default.
			long hcAlarm = Long.parseLong(sharedPref.getString(getString(R.string.fc_key), fcDefault));

			String sogliamaxDefault = getResources().getString(R.string.sogliamax_default);
			long hcMax = Long.parseLong(sharedPref.getString(getString(R.string.sogliamax_key), sogliamaxDefault));

			String sogliaminDefault = getResources().getString(R.string.sogliamin_default);
			long hcMin = Long.parseLong(sharedPref.getString(getString(R.string.sogliamin_key), sogliaminDefault));
			

			if (session.workoutId == 0) {
				if (hcAlarm > 0 && heartRate > hcAlarm) {
					showMessage(getString(R.string.msg_cardioalarm), 3);
				}  
			} else {
				// Integer arithmetic: min 100, max 180 and 50 percent give 100 + 80 * 50 / 100 =
				// 140. The band half-width is then 140 * 5 / 100 = 7, so the band runs from 133 to
				// 147.
				int hcHot = (int)(hcMin + ((int)(hcMax - hcMin)) * currentExercise.heartRatePercent/100);
				int hcDelta = hcHot * 5/100;
				int hrUpper = hcHot + hcDelta;
				int hrLower = hcHot - hcDelta;
				// Positive below the target and negative above it, so the same addition raises or
				// lowers speed by 3 percent of the gap: a target of 140 and a rate of 150 give
				// -0.3.
				double toAdjust = (hcHot - heartRate) * 3.0 / 100.0;

				// comunicato al cambio esercizio
				if (announceChange) {
					showMessage(String.format(getString(R.string.msg_cambioesercizio), String.format("%d e %d", hrLower, hrUpper)), 1);
					announceChange = false;
				};

				// in caso di cardio troppo elevato
				if (heartRate > hrUpper) {
					speed += toAdjust;

					// - avviso
					if (heartRate > hcAlarm) {
						showMessage(String.format(getString(R.string.msg_cardioalarm2), formatSpeed(speed)), 3);
					} else {
						showMessage(String.format(getString(R.string.msg_cardiorallenta), formatSpeed(speed)), 2);
					}

				} else {
					
					// - la frequenza cardiaca e' minore dei valori di target
					if (heartRate < hrLower) {
						speed += toAdjust;
						showMessage(String.format(getString(R.string.msg_cardioaccellera), formatSpeed(speed)), 1);
						
					} 
				}
			}
		}
	}

	public void setFinished() {
		finished = true;
	}

	public void closeActivity() {
		finish();
	}

	/**
	 * Looks through every GATT service the service reports; for the heart-rate service, it takes
	 * the characteristic with the fixed UUID below and enables notifications on it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void enableHeartRateNotifications() {
		List<BluetoothGattService> serviceList = bleService.getSupportedGattServices();
		int gattServiceNumber = serviceList.size();

		for (int i = 0; i < gattServiceNumber; i++) {
			if (serviceList.get(i).getUuid().toString().compareTo("0000180d-0000-1000-8000-00805f9b34fb") == 0) { // HEART_RATE
				heartRateCharacteristic = serviceList.get(i).getCharacteristic(UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"));
				bleService.setCharacteristicNotification(heartRateCharacteristic, true);
			}
		}
	}	

	/**
	 * Order matters here: the database opens before the route, program and session are loaded, the
	 * route is loaded before nextBitmap reads its folder, and saveSession runs once type, duration
	 * and program code are known.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_seconda);
		fitScale = computeScale(640, 480); 
		minScale = fitScale;
		initialScale = fitScale;
		imageView = (GestureImageView)this.findViewById(R.id.visore);
		context = this;

		paused = true;
		imageIndex = 0;

		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);		
		savedBleAddress =  sharedPref.getString(getString(R.string.BLE_key), "");
		cardioConnect = sharedPref.getBoolean(getString(R.string.cardioconnect_key), false);
		cardioEnabled = false;

		// BLE connection
		if (cardioConnect) {
			if (savedBleAddress.length() != 0) {
				handler = new Handler();
				serviceIntent = new Intent(this, BluetoothLeService.class);
				cardioEnabled = true;
				bleAddress = savedBleAddress;
				bindService(serviceIntent, bleConnection, BIND_AUTO_CREATE);
			}
		}


		fitScale = computeScale(640, 480); 
		paused = false;

		
		database = RoadDatabase.getInstance(this);
		database.openDatabase();
		photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
		photoDir =  photoDir + "/Camera";
		ensureDirectory(photoDir);

		finished = false;

		// parametri passati dal precedente intent
		Bundle extras = getIntent().getExtras();
		workoutFragment = new WorkoutFragment();
		String workoutCode;
		// type handed to the fragment; a map session is shown as a program
		int fragmentType;

		// Without extras the session falls back to type 1, instrument 1 and route code 00001, with
		// no program and a duration of 0.
		if (extras != null) {
			type = extras.getInt("Tipo");
			fragmentType = type;
			instrument = extras.getInt("Strumento");
			workoutCode = extras.getString("CodiceDirection");
			duration = extras.getInt("Tempo");
			exerciseCode = extras.getString("CodiceAllenamento");
			exerciseEventId = extras.getLong("EventoAllenamento");
		} else {
			type = 1;
			instrument = 1;
			fragmentType = 1;
			workoutCode = "00001";;
		}

		workout = database.getDirectionByCode(workoutCode);

		switch (instrument)
		{
		case 1:  instrumentFactor = 16; break;
		case 2:  instrumentFactor=35; break;
		case 3:  instrumentFactor=8; break;
		}


		if (type == 2)
		{
   		}

		if (type == 3)
		{
			// The program must have at least one step, because the session starts on the first
			// one.
			exercises = database.getExercisesByWorkout(exerciseCode);
			currentExercise = exercises.get(0);
			currentIndex = 0; 
			startTime = 0;
			announceChange = true;
		}

		// The stored session is reused, so saveSession updates its row instead of inserting a new
		// one, unless its sessionId is 0.
		if (type == 4) {
			//follow the map
			session = database.getSessionById(exerciseEventId);
			exerciseCode = database.getWorkoutById(session.workoutId).code;
			exercises = database.getExercisesByWorkout(exerciseCode);
			currentExercise = exercises.get(0);
			currentIndex = 0; 
			startTime = 0;
			announceChange = true;
			fragmentType = 3;
		}
		
		// Float arithmetic: instrument 1 gives 16 * 40 / 100 = 6.4, and instrument 2 gives 14.
		speed = instrumentFactor * 40/100;

		imageView.setImageBitmap(nextBitmap());
		imageView.setAlpha(1.0f);
		imageView.setStartingScale(fitScale);
		imageView.reset();

		rootLayout = (ViewGroup) findViewById(R.id.lay_allenamento);


		mode = 3;
		saveSession();

		// The fragment gets the same parameters as this activity, plus the adjusted fragmentType
		// and the cardio flag.
		Bundle args = new Bundle();
		args.putInt("Tipo", fragmentType);
		args.putInt("Strumento", instrument);
		args.putString("CodiceDirection", workoutCode);
		args.putInt("Tempo", duration);
		args.putString("CodiceAllenamento", exerciseCode);
		args.putLong("EventoAllenamento", exerciseEventId);
		args.putBoolean("Cardio", cardioEnabled);
		workoutFragment.setArguments(args);

		// le istruzioni FragmentTransaction sono riferite a support package
		getSupportFragmentManager().beginTransaction().add(R.id.lay_allenamento, workoutFragment, "Interfaccia").commit();
	}


	/**
	 * unbindService throws IllegalArgumentException when nothing was bound, as happens when cardio
	 * is off; that case is only logged.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
		try {
			unbindService(bleConnection);
		} catch (IllegalArgumentException e) {
			Log.w("VirtualRoads", "Servizio non disponibile " + e.getLocalizedMessage()); 
		}
		bleService = null;
	}

	/**
	 * Undoes the registration made in onResume, so GATT events are not received while the activity
	 * is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (gattReceiver != null) {
			unregisterReceiver(gattReceiver);
		}
	}

	/**
	 * Runs after onCreate, so the views and the fragment exist; it keeps the screen on, marks the
	 * activity ready and runs the first update in mode 3.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setStep(100);
		ready = true;
		mode = 3; 
		updateTask.run();

	}

	/**
	 * If the service is already bound, it is initialized again and reconnected to the saved
	 * address; a failed initialize binds again instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(gattReceiver, createGattIntentFilter());
		if (bleService != null) {
			if (!bleService.initialize()) {
				bindService(serviceIntent, bleConnection, BIND_AUTO_CREATE);
			} else {
				bleService.connect(bleAddress);
			}
		}
	}


		/**
		 * Both tasks hold this activity; onPostCreate and toggleMode run updateTask directly.
		 */
		final Runnable timerTask = new SessionTickRunnable(this);
		final Runnable updateTask = new ImageTransitionRunnable(this);
	}
