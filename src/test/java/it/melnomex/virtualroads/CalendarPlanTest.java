/*
 * Drives the calendar page of the started Prima activity under Robolectric against a stub calendar
 * provider. crea sets the weekday toggles and weeks and presses Crea; rows and calendar then read
 * back the app's SQLite tables and the provider's calendars and events, so each test can compare
 * sessions, events and the list shown. Further tests open a session's detail, delete one by long
 * press, and use the routes page button that opens today's session.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.melnomex.virtualroads.stubs.CalendarProviderStub;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Page 5: planning sessions into the calendar, their detail and deletion, and today's session. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPlanTest {

    /** Weekday toggles in Calendar.DAY_OF_WEEK order (Sunday first). */
    private static final int[] DAYS = {R.id.cal_dom, R.id.cal_lun, R.id.cal_mar, R.id.cal_mer,
            R.id.cal_gio, R.id.cal_ven, R.id.cal_sab};

    private Prima prima;

    @Before
    public void start() {
        // Registered before Prima starts, so the app's calendar queries and inserts reach the stub
        // from the first one.
        Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
        prima = StartupTest.startPrima();
    }

    private void idle() {
        // Runs main-looper tasks due within the next 100 ms, enough for page switches and fragment
        // transactions posted by clicks to complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Goes to page 5, clicks the given toggles, types the weeks and presses Crea. */
    private CalendarConfigFragment crea(String weeks, int... toggles) {
        prima.pager.setCurrentItem(5, false);
        idle();
        CalendarConfigFragment page = (CalendarConfigFragment) prima.calendarFragment;
        for (int id : toggles) {
            page.getView().findViewById(id).performClick();
        }
        ((EditText) page.getView().findViewById(R.id.settimane)).setText(weeks);
        page.getView().findViewById(R.id.Cal_bCrea).performClick();
        return page;
    }

    /** Rows of SQL over the app's database, each row as "a|b|c". */
    private List<String> rows(String sql) {
        // Opens the app's database file directly by path; flag 0 is OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(prima.getDatabasePath("VirtualRoadDB").getPath(), null, 0);
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(0));
                // Columns after the first are appended with '|' so a row compares as one string,
                // and callers split it back on the pipe.
                for (int i = 1; i < c.getColumnCount(); i++) row.append('|').append(c.getString(i));
                out.add(row.toString());
            }
        }
        db.close();
        return out;
    }

    /** Calendar rows as "_id|a|b". */
    private List<String> calendar(android.net.Uri uri, String... columns) {
        List<String> out = new ArrayList<>();
        // Sorted by _id, so events come in id order and line up with the SESSIONE rows sorted by
        // _ID in checkPlan.
        try (Cursor c = prima.getContentResolver().query(uri, columns, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(0));
                for (int i = 1; i < columns.length; i++) row.append('|').append(c.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }

    private ListView list() {
        return (ListView) prima.calendarFragment.getView().findViewById(R.id.cal_lista);
    }

    @Test
    public void creaPlansTwoWeekdaysForTwoWeeksAndASecondCreaReplacesThem() {
        // Registered run and bike products preset those toggles; the profile level is the second.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(prima.getDatabasePath("VirtualRoadDB").getPath(), null, 0);
        // CATEGORY 0 and 1 are the run and bike products that preset those toggles.
        db.execSQL("INSERT INTO PRODUCT (CODE, CATEGORY) VALUES ('RUN001', 0), ('BIKE001', 1)");
        db.close();
        prima.getSharedPreferences(prima.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putString(prima.getString(R.string.livello_key), "Intermedio").commit();

        // The device clock, which the host starts near 1970, reads today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        CalendarConfigFragment page = crea("2", R.id.cal_lun, R.id.cal_gio);

        List<String> expected = new ArrayList<>();
        // Expected dates start from today: 14 consecutive days hold each weekday exactly twice, so
        // two Mondays and two Thursdays give four dates in date order.
        Calendar day = Calendar.getInstance();
        for (int d = 0; d < 14; d++) {
            int dow = day.get(Calendar.DAY_OF_WEEK);
            if (dow == Calendar.MONDAY || dow == Calendar.THURSDAY) {
                expected.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        List<String> cals = calendar(Calendars.CONTENT_URI, Calendars._ID, Calendars.NAME);
        assertEquals(1, cals.size());
        // The calendar id is the first '|' field of the single row.
        String calId = cals.get(0).split("\\|")[0];
        assertEquals(calId + "|VirtualRoads", cals.get(0));
        // w003 is the level-2 workout that checkPlan expects on every session for the Intermedio
        // level.
        String w003 = rows("SELECT _ID FROM WORKOUT WHERE CODE = 'w003'").get(0);
        List<String> first = checkPlan(expected, calId, w003);
        assertEquals(4, list().getAdapter().getCount());
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("w003", ((TextView) row.findViewById(R.id.cal_numero)).getText().toString());

        page.getView().findViewById(R.id.Cal_bCrea).performClick();

        assertEquals(1, calendar(Calendars.CONTENT_URI, Calendars._ID).size());
        List<String> second = checkPlan(expected, calId, w003);
        // No old event id survives, so the second Crea deleted the earlier events and made new
        // ones rather than keeping them.
        for (String eventId : first) assertFalse(second.contains(eventId));
        assertEquals(4, list().getAdapter().getCount());

        // A blank weeks field leaves the plan as it is.
        ((EditText) page.getView().findViewById(R.id.settimane)).setText("");
        page.getView().findViewById(R.id.Cal_bCrea).performClick();
        assertEquals(second, checkPlan(expected, calId, w003));
        assertEquals(4, list().getAdapter().getCount());
    }

    /** Checks SESSIONE and the events against the expected dates; returns the event ids. */
    private List<String> checkPlan(List<String> dates, String calId, String workout) {
        // substr keeps the first 10 characters of DATA, the yyyy-MM-dd part, for comparison with
        // the expected dates.
        List<String> sessions = rows("SELECT substr(DATA, 1, 10), ACTION, WORKOUT, EVENTIDENTIFIER FROM SESSIONE ORDER BY _ID");
        List<String> events = calendar(Events.CONTENT_URI, Events._ID, Events.CALENDAR_ID, Events.TITLE,
                Events.ALL_DAY, Events.DTSTART, Events.EVENT_TIMEZONE);
        assertEquals(4, sessions.size());
        assertEquals(4, events.size());
        // Each planned session starts its record now.
        for (String start : rows("SELECT DATESTART FROM SESSIONE")) {
            assertTrue(Math.abs(Long.parseLong(start) - System.currentTimeMillis()) < 60000);
        }
        List<String> ids = new ArrayList<>();
        String[] titles = {"Corsa", "Bici"};
        // Session i and event i are paired by position, both lists being in id order.
        for (int i = 0; i < 4; i++) {
            String[] s = sessions.get(i).split("\\|");
            String[] e = events.get(i).split("\\|");
            // ACTION alternates 1, 2, 1, 2 via i % 2 + 1 (run then bike), and EVENTIDENTIFIER must
            // equal the paired event's _id.
            assertEquals(Arrays.asList(dates.get(i), String.valueOf(i % 2 + 1), workout, e[0]), Arrays.asList(s));
            // Titles follow the same alternation, Corsa for action 1 and Bici for 2, and ALL_DAY
            // is 1.
            assertEquals(Arrays.asList(calId, titles[i % 2], "1"), Arrays.asList(e[1], e[2], e[3]));
            // DTSTART is epoch milliseconds; formatting it in the default zone must give the
            // session's date.
            assertEquals(dates.get(i), new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(e[4])));
            assertEquals(TimeZone.getDefault().getID(), e[5]);
            ids.add(e[0]);
        }
        return ids;
    }

    @Test
    public void workoutsAndActivitiesTakeTurnsEachWrappingOnItsOwn() {
        // All seven days for one week make seven sessions, with the run, bike and step toggles on.
        crea("1", R.id.cal_dom, R.id.cal_lun, R.id.cal_mar, R.id.cal_mer, R.id.cal_gio, R.id.cal_ven, R.id.cal_sab,
                R.id.Cal_bRun, R.id.Cal_bBike, R.id.Cal_bStep);

        // Level 1 has two workouts and three activities are on: 2 and 3 wrap separately.
        String w1 = rows("SELECT _ID FROM WORKOUT WHERE CODE = 'w001'").get(0);
        String w2 = rows("SELECT _ID FROM WORKOUT WHERE CODE = 'w002'").get(0);
        // Action and workout advance once per session on separate cycles: the fourth session gets
        // action 3 % 3 + 1 = 1 and workout w002 because 3 % 2 = 1, and the seventh is back to
        // action 1 with w001.
        assertEquals(Arrays.asList("1|" + w1, "2|" + w2, "3|" + w1, "1|" + w2, "2|" + w1, "3|" + w2, "1|" + w1),
                rows("SELECT ACTION, WORKOUT FROM SESSIONE ORDER BY _ID"));
    }

    @Test
    public void tapOpensTheDetailAndPrevReturnsToTheList() {
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so DAYS[today - 1] is today's toggle and one week
        // yields a single session, dated today, with the step activity.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        crea("1", DAYS[today - 1], R.id.Cal_bStep);
        ListView list = list();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();

        View detail = prima.calendarFragment.getView();
        // calendarFragment now points at the detail fragment, which took the configuration page's
        // place.
        assertTrue(prima.calendarFragment instanceof CalendarDetailFragment);
        assertEquals(R.drawable.stairs, shadowOf(((ImageView) detail.findViewById(R.id.cal_attrezzo)).getDrawable()).getCreatedFromResId());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()),
                ((TextView) detail.findViewById(R.id.txtData)).getText().toString());
        assertEquals("15", ((TextView) detail.findViewById(R.id.txtDurata)).getText().toString());
        assertEquals("Camminata e corsa leggera", ((TextView) detail.findViewById(R.id.txtDescrizione)).getText().toString());
        assertEquals(3, ((ListView) detail.findViewById(R.id.listaesercizi)).getAdapter().getCount());

        detail.findViewById(R.id.bPrev).performClick();
        idle();
        assertTrue(prima.calendarFragment instanceof CalendarConfigFragment);
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void longPressOkDeletesTheSessionAndItsEvent() {
        crea("1", R.id.cal_lun, R.id.cal_gio, R.id.Cal_bRun);
        List<String> before = rows("SELECT _ID, EVENTIDENTIFIER FROM SESSIONE ORDER BY _ID");
        ListView list = list();
        // Calls the long-click listener directly, which opens the confirmation dialog; its
        // positive button confirms the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, list.getAdapter().getCount());
        // Monday and Thursday for one week made two sessions; only the second remains, with its
        // event id unchanged, and the calendar keeps just that event.
        assertEquals(before.subList(1, 2), rows("SELECT _ID, EVENTIDENTIFIER FROM SESSIONE ORDER BY _ID"));
        assertEquals(Arrays.asList(before.get(1).split("\\|")[1]), calendar(Events.CONTENT_URI, Events._ID));
    }

    @Test
    public void aSessionTodayEnablesTheCalendarButtonWhichShowsIt() {
        GridView routes = (GridView) prima.findViewById(R.id.gridView1);
        // Opens the first route and its configuration page, where, with no session planned yet,
        // the calendar button is disabled.
        routes.performItemClick(routes.getAdapter().getView(0, null, routes), 0, 0);
        idle();
        prima.routesFragment.getView().findViewById(R.id.all_config).performClick();
        idle();
        assertFalse(prima.routesFragment.getView().findViewById(R.id.all_bcalendario).isEnabled());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // One session today with the bike activity; with no level saved, the workout is w001 as in
        // the alternation test.
        crea("1", DAYS[today - 1], R.id.Cal_bBike);
        prima.pager.setCurrentItem(0, false);
        idle();
        View button = prima.routesFragment.getView().findViewById(R.id.all_bcalendario);
        assertTrue(button.isEnabled());
        button.performClick();
        idle();

        View start = prima.routesFragment.getView();
        // The button replaces the routes page with CalendarConfigFragment2 showing today's
        // session: workout w001 and the bike icon.
        assertTrue(prima.routesFragment instanceof CalendarConfigFragment2);
        assertEquals("w001", ((TextView) start.findViewById(R.id.txtCodice)).getText().toString());
        assertEquals(R.drawable.bike, shadowOf(((ImageView) start.findViewById(R.id.attrezzo)).getDrawable()).getCreatedFromResId());
    }
}
