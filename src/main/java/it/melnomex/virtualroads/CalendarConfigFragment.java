/*
 * Builds a training plan from the form: the weeks field, the weekday toggles and the run, bike and
 * step toggles drive regenerateEvents. That method makes sure a local calendar named VirtualRoads
 * exists, then deletes the events and sessions of the current list. It then walks day by day from
 * now and, on each selected weekday, adds an all-day calendar event plus a SESSIONE row. Workouts
 * are read from the database for the level stored in shared preferences. The sessions list is
 * shared with the adapter and with the click, long-click and delete listeners, which index it by
 * list position.
 */
package it.melnomex.virtualroads;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import it.melnomex.virtualroads.adapter.CalendarAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.WorkoutStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CalendarConfigFragment extends Fragment {

	/**
	 * Set in onAttach only when the host activity implements CalendarNavigator; otherwise it stays
	 * null.
	 */
	private CalendarNavigator navigator;
	private View view;
	CalendarAdapter adapter;
	/**
	 * Rows shown by adapter, in list order; the item listeners use the clicked position as an
	 * index here, so this list and the adapter's list have to change together.
	 */
	ArrayList<Session> sessions;
	/**
	 * Written by CalendarItemClickListener just before navigateTo passes it, as text, to the
	 * detail screen.
	 */
	long selectedSessionId;
	RoadDatabase database;

	private int weeks;
	private ArrayList<Integer> selectedActivities;
	private ArrayList<Weekday> selectedDays;
	/**
	 * Provider _ID of the VirtualRoads calendar, resolved again on each regenerateEvents; 0 means
	 * no match was found.
	 */
	private long calendarId;
	private ListView listView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.config_calendario, container, false);

		((ImageButton) view.findViewById(R.id.bPrev)).setOnClickListener(new CalendarPrevListener(this));
		((ImageButton) view.findViewById(R.id.bNext)).setOnClickListener(new CalendarNextListener(this));
		((ImageButton) view.findViewById(R.id.bInfo)).setOnClickListener(new CalendarInfoListener(this));
		((Button) view.findViewById(R.id.Cal_bCrea)).setOnClickListener(new CalendarCreateListener(this));

		// The listeners reach this same instance through database; regenerateEvents closes it at
		// the end, so later users reopen it first.
		database = RoadDatabase.getInstance(getActivity());
		database.openDatabase();
		sessions = database.getTodaySessions();

		// Product codes 0, 1 and 2 pre-check the run, bike and step toggles, while the activity
		// codes stored in sessions are 1, 2 and 3.
		if(database.hasProduct(0)) {
			((ToggleButton)view.findViewById(R.id.Cal_bRun)).setChecked(true);
		}
		if(database.hasProduct(1)) {
			((ToggleButton)view.findViewById(R.id.Cal_bBike)).setChecked(true);
		}
		if(database.hasProduct(2)) {
			((ToggleButton)view.findViewById(R.id.Cal_bStep)).setChecked(true);
		}

		listView = (ListView) view.findViewById(R.id.cal_lista);
		adapter = new CalendarAdapter(getActivity(), sessions);
		listView.setAdapter(adapter);
		listView.setSelection(1);
		listView.setOnItemClickListener(new CalendarItemClickListener(this));
		listView.setOnItemLongClickListener(new CalendarItemLongClickListener(this));

		return view;
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof CalendarNavigator) {
			navigator = (CalendarNavigator)activity;
		}
	}


	/**
	 * Rebuilds the plan from scratch on each call: the listed sessions and their events are
	 * discarded before new ones are scheduled, so pressing create twice does not stack two plans.
	 */
	final void regenerateEvents() {
		getResources();
		String strSettimane = ((EditText)view.findViewById(R.id.settimane)).getText().toString();
		// A blank or non-numeric weeks field leaves the plan as it is.
		int sett;
		try {
			sett = Integer.parseInt(strSettimane);
		} catch(NumberFormatException e) {
			return;
		}
		String account_name = getAccountName(view.getContext());

		// creo calendario
		calendarId = findCalendarId("VirtualRoads");
		if(calendarId == 0) {
			createLocalCalendar(account_name);
			calendarId = findCalendarId("VirtualRoads");
		}

		// cancello eventi e sessioni precedenti
		database.openDatabase();

		// Only events with a non-empty identifier are removed from the provider; the session rows
		// themselves go through deleteTodaySessions.
		if(sessions.size() > 0) {
			for(int i = 0; i < sessions.size(); i++) {
				String eventId = sessions.get(i).eventIdentifier;
				if(eventId.length() > 0) deleteEvent(eventId);
			}
			database.deleteTodaySessions();
		}

		SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		String[] livelli = getResources().getStringArray(R.array.livello_array);
		String lev_def = getResources().getString(R.string.livello_default);
		String livello = sharedPref.getString(getString(R.string.livello_key), lev_def);
		// The level number is the 1-based position of the stored level string in livello_array,
		// e.g. the second entry gives 2; a string not found in the array gives 0.
		int lev = Arrays.asList(livelli).indexOf(livello)+1;
		ArrayList<WorkoutStep> singoli = database.getWorkoutsByLevel(lev);

		if(selectedDays != null) selectedDays.clear();

		selectedActivities = new ArrayList<Integer>();
		selectedDays = new ArrayList<Weekday>();

		boolean lun = ((ToggleButton)view.findViewById(R.id.cal_lun)).isChecked();
		if(lun) selectedDays.add(Weekday.LUN);

		boolean mar = ((ToggleButton)view.findViewById(R.id.cal_mar)).isChecked();
		if(mar) selectedDays.add(Weekday.MAR);

		boolean mer = ((ToggleButton)view.findViewById(R.id.cal_mer)).isChecked();
		if(mer) selectedDays.add(Weekday.MER);

		boolean gio = ((ToggleButton)view.findViewById(R.id.cal_gio)).isChecked();
		if(gio) selectedDays.add(Weekday.GIO);

		boolean ven = ((ToggleButton)view.findViewById(R.id.cal_ven)).isChecked();
		if(ven) selectedDays.add(Weekday.VEN);

		boolean sab = ((ToggleButton)view.findViewById(R.id.cal_sab)).isChecked();
		if(sab) selectedDays.add(Weekday.SAB);

		boolean dom = ((ToggleButton)view.findViewById(R.id.cal_dom)).isChecked();
		if(dom) selectedDays.add(Weekday.DOM);

		boolean run = ((ToggleButton)view.findViewById(R.id.Cal_bRun)).isChecked();
		if(run) selectedActivities.add(1);

		boolean bike = ((ToggleButton)view.findViewById(R.id.Cal_bBike)).isChecked();
		if(bike) selectedActivities.add(2);

		boolean step = ((ToggleButton)view.findViewById(R.id.Cal_bStep)).isChecked();
		if(step) selectedActivities.add(3);

		weeks = sett;

		Weekday[] days = Weekday.values();
		int dayWeek;
		int d;
		int ex = 0;
		int st = 0;

		// Scheduling starts from the current moment, so today is the first candidate day and every
		// event carries the current time of day.
		Calendar cal = Calendar.getInstance();
		// e.g. 3 weeks cover 21 consecutive days counted from today.
		int totalDays = weeks * 7;
		// nei giorni scelti alterno a turno gli esercizi del livello e gli attrezzi selezionati
		if(selectedActivities.size() * singoli.size() > 0) {
			for(d = 0; d < totalDays; d++) {
				dayWeek = cal.get(Calendar.DAY_OF_WEEK);
				// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives the
				// matching Weekday ordinal, with DOM first.
				Weekday curDay = days[ dayWeek - 1 ];
				if(selectedDays.contains(curDay)) {

					scheduleExercise(cal, singoli.get(ex), selectedActivities.get(st));

					// The workout and activity counters advance separately and each wraps to 0:
					// with 3 workouts and activities [1, 2], successive selected days get (w0,1),
					// (w1,2), (w2,1), (w0,2).
					ex++;
					if(ex >= singoli.size()) ex = 0;

					st++;
					if(st >= selectedActivities.size()) st = 0;
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		// Re-read from the database instead of built in memory; a new adapter is then needed
		// because the old one still holds the previous list object.
		sessions = database.getTodaySessions();

		database.close();

		adapter = new CalendarAdapter(getActivity(), sessions);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Formats the day as yyyy-MM-dd HH:mm:ss (24-hour clock, month made 1-based) for Session.data.
	 * It creates the calendar event titled with the attrezzo entry at act-1, then stores a
	 * SESSIONE row linking the activity, workout, duration and event id.
	 */
	private void scheduleExercise(Calendar cal, WorkoutStep ex, int act) {
		String date_reg = String.format("%d-%02d-%02d %02d:%02d:%02d", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH)+1), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

		String[] attr = getResources().getStringArray(R.array.attrezzo);
		String ttl = attr[act-1];
		Long registrato = insertEvent(calendarId, ttl, "", cal);

		Session session = Session.createEmpty();
		session.action = act;
		session.duration = ex.duration;
		session.workoutId = ex.id;
		session.data = date_reg;
		// The event _ID as decimal text; deleteEvent later matches it against Events._ID.
		session.eventIdentifier = Long.toString(registrato);
		ContentValues cv = session.toContentValues();
		session.sessionId = database.insert("SESSIONE", cv);
	}

	void navigateTo(String item) {
		if(item.compareTo("DettaglioCalendario") == 0) {
			navigator.onStart("DettaglioCalendario", Long.toString(selectedSessionId));
		} else {
			navigator.onNavigate(item);
		}
	}


	/**
	 * Start and end are the same instant with ALL_DAY set; the new row's _ID is read from the last
	 * path segment of the URI the provider returns.
	 */
	public long insertEvent(Long calID, String title, String description, Calendar cal) {
		ContentValues event = new ContentValues();
		event.put(Events.CALENDAR_ID, calID);
		event.put(Events.TITLE, title);
		event.put(Events.DTSTART, cal.getTimeInMillis());
		event.put(Events.DTEND, cal.getTimeInMillis());
		event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		event.put(Events.DESCRIPTION, description);
		event.put(Events.SELF_ATTENDEE_STATUS, CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED);
		event.put(Events.ALL_DAY, 1);

		Uri returnedUri = view.getContext().getContentResolver().insert(Events.CONTENT_URI, event);
		return Long.valueOf(returnedUri.getLastPathSegment());
	}

	/**
	 * Calendars rows can only be inserted by a sync adapter, hence CALLER_IS_SYNCADAPTER together
	 * with the account name and the local account type in the URI, which must match the values in
	 * cv.
	 */
	public Uri createLocalCalendar(String account_name) {
		Context context = view.getContext();
		Uri calUri = Calendars.CONTENT_URI;

		ContentValues cv = new ContentValues();
		cv.put(Calendars.ACCOUNT_NAME, account_name);
		cv.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		cv.put(Calendars.NAME, "VirtualRoads");
		cv.put(Calendars.CALENDAR_DISPLAY_NAME, "VirtualRoads");
		cv.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
		cv.put(Calendars.OWNER_ACCOUNT, true);
		cv.put(Calendars.VISIBLE, 1);
		cv.put(Calendars.CALENDAR_COLOR, 0xFF00);
		cv.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
		cv.put(Calendars.SYNC_EVENTS, 1);

		calUri = calUri.buildUpon()
				.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(Calendars.ACCOUNT_NAME, account_name)
				.appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
				.build();

		return context.getContentResolver().insert(calUri, cv);
	}

	/**
	 * Name of the first com.google account, or an empty string when there is none; it becomes the
	 * local calendar's account name.
	 */
	public String getAccountName(Context context) {
		String possibleEmail = "";

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;

		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType("com.google");

		if(accounts.length > 0) {
			possibleEmail = accounts[0].name;
		}

		return possibleEmail;
	}

	/**
	 * Scans visible calendars in ascending _id order and overwrites the result on every match, so
	 * with duplicate names the highest _id wins; returns 0 when nothing matches.
	 */
	public long findCalendarId(String calendarName) {
		long result = 0;

		Context context = view.getContext();
		ContentResolver cr = context.getContentResolver();
		Uri uri = Calendars.CONTENT_URI;
		String selection = "visible = 1";

		String[] projection = {Calendars._ID, Calendars.NAME, Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE};

		Cursor cursor = cr.query(uri, projection, selection, null, "_id ASC");

		if(cursor.moveToFirst()) {
			String name;
			do {
				name = cursor.getString(1);
				if(name != null && name.length() > 0 && name.compareTo(calendarName) == 0) {
					result = cursor.getLong(0);
				}
			} while(cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/**
	 * identifier is the decimal event _ID stored in Session.eventIdentifier.
	 */
	public void deleteEvent(String identifier) {
		String[] selArgs = {identifier};
		view.getContext().getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + " =? ", selArgs);
	}

}
