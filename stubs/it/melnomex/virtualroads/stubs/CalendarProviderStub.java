// Stand-in for the device calendar provider (CalendarContract), which Robolectric does not have.
package it.melnomex.virtualroads.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

/**
 * Keeps calendars and events in two tables of an in-memory database. Query parameters such as
 * caller_is_syncadapter are ignored.
 */
public class CalendarProviderStub extends ContentProvider {

	private static final int CALENDARS = 1;
	private static final int CALENDAR_ID = 2;
	private static final int EVENTS = 3;
	private static final int EVENT_ID = 4;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
		MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDAR_ID);
		MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
		MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT_ID);
	}

	/**
	 * The tables hold only these columns, so a projection or ContentValues naming any other
	 * calendar column fails here, while the Android provider accepts it.
	 */
	private static final String[] CALENDAR_COLUMNS = {Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE,
			Calendars.NAME, Calendars.CALENDAR_DISPLAY_NAME, Calendars.CALENDAR_ACCESS_LEVEL,
			Calendars.OWNER_ACCOUNT, Calendars.VISIBLE, Calendars.CALENDAR_COLOR,
			Calendars.CALENDAR_TIME_ZONE, Calendars.SYNC_EVENTS};
	private static final String[] EVENT_COLUMNS = {Events.CALENDAR_ID, Events.TITLE, Events.DTSTART,
			Events.DTEND, Events.EVENT_TIMEZONE, Events.DESCRIPTION, Events.SELF_ATTENDEE_STATUS,
			Events.ALL_DAY};

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new Helper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = MATCHER.match(uri);
		if(match == CALENDAR_ID || match == EVENT_ID) {
			selection = withId(selection, uri);
		}
		return helper.getReadableDatabase().query(table(match, uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = MATCHER.match(uri);
		// No required-column check here; the Android provider rejects an event lacking fields such
		// as a start time or time zone.
		long rowId = helper.getWritableDatabase().insertOrThrow(table(match, uri), null, values);
		Uri base = uri.buildUpon().clearQuery().build();
		return ContentUris.withAppendedId(base, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = MATCHER.match(uri);
		if(match == CALENDAR_ID || match == EVENT_ID) {
			selection = withId(selection, uri);
		}
		return helper.getWritableDatabase().delete(table(match, uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The app never updates calendar rows.
		throw new UnsupportedOperationException("update " + uri);
	}

	@Override
	public String getType(Uri uri) {
		// Always null here; the Android calendar provider returns a MIME type for calendar and
		// event URIs.
		return null;
	}

	private static String table(int match, Uri uri) {
		switch(match) {
			case CALENDARS:
			case CALENDAR_ID:
				return "calendars";
			case EVENTS:
			case EVENT_ID:
				return "events";
			default:
				throw new IllegalArgumentException("Unknown uri " + uri);
		}
	}

	private static String withId(String selection, Uri uri) {
		String byId = "_id = " + ContentUris.parseId(uri);
		return selection == null ? byId : byId + " AND (" + selection + ")";
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// A null name keeps the database in memory.
			super(context, null, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createTable("calendars", CALENDAR_COLUMNS));
			db.execSQL(createTable("events", EVENT_COLUMNS));
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		private static String createTable(String name, String[] columns) {
			StringBuilder sql = new StringBuilder("CREATE TABLE " + name + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			for(String column : columns) {
				sql.append(", ").append(column);
			}
			return sql.append(")").toString();
		}
	}
}
