/*
 * Exercises the statistics page, pager index 6 of Prima. insertSession writes sessions with two
 * LOG rows of three LOGDETAIL samples each through RoadDatabase. openStatistics starts the app
 * through StartupTest.startPrima and turns to that page. openDetail clicks a list row, which must
 * replace prima.statisticsFragment with StatisticsFragment2. Assertions read view text, chart bar
 * heights, and row counts of SESSIONE, LOG and LOGDETAIL from a separate read-only connection.
 * Every test inserts its sessions before opening the page.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import it.melnomex.virtualroads.database.LogSample;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.SessionStats;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Page 6: session list, detail with charts, title, delete. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * A fixed epoch-millisecond start. The expected date and time strings are formatted from it
     * with SimpleDateFormat in the default zone instead of being written out.
     */
    static final long START = 1700000000000L;

    /** Saves a session with 2 logs of 3 samples each, through RoadDatabase as Seconda does. */
    static long insertSession(String title, long seconds) {
        RoadDatabase db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();
        Session s = Session.createEmpty();
        s.dateStart = START;
        // The list and detail tests expect the bike drawable and the code "w001" for a session
        // stored with action 2 and workoutId 1.
        s.action = 2;
        s.workoutId = 1;
        s.seconds = seconds;
        s.duration = seconds;
        s.title = title;
        s.distance = 3.456;
        s.speedAvg = 7.86;
        s.speedMax = 12.5;
        s.speedMin = 4.2;
        s.heartRateAvg = 72.5;
        s.heartRateMax = 150;
        s.heartRateMin = 60;
        // insert returns the new row id; it is stored as sessionId so the LOG rows below can point
        // at it.
        s.sessionId = db.insert("SESSIONE", s.toContentValues());
        for (int l = 0; l < 2; l++) {
            SessionStats log = SessionStats.empty();
            log.session = s.sessionId;
            // Log 0 gets 0 s, speedMax 10 and heartRateMax 100; log 1 gets 60 s, 11 and 120. These
            // are the per-log bars that detailShowsValuesAndSwitchesCharts expects.
            log.seconds = 60 * l;
            log.speedMax = 10 + l;
            log.heartRateMax = 100 + 20 * l;
            log.id = db.insert("LOG", log.toContentValues());
            for (int d = 0; d < 3; d++) {
                // For log l and sample d, 80 + 10d + l gives 80, 90, 100 and then 81, 91, 101, the
                // heart-rate bars per sample. 5 + d + l gives 5, 6, 7 and then 6, 7, 8, the speed
                // bars per sample.
                db.insert("LOGDETAIL", LogSample.create(0, 0, 60 * l + d, log.id, 80 + 10 * d + l, 5 + d + l, d).toContentValues());
            }
        }
        db.close();
        return s.sessionId;
    }

    static Prima openStatistics() {
        Prima prima = StartupTest.startPrima();
        // The list is only read after the looper idles, so the fragment's views exist.
        prima.pager.setCurrentItem(6);
        idle();
        return prima;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static ListView list(Prima prima) {
        // statisticsFragment is replaced when the detail opens or closes, so the list is looked up
        // anew on each call instead of being kept.
        return (ListView) prima.statisticsFragment.getView().findViewById(R.id.listStat);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View openDetail(Prima prima, int position) {
        ListView list = list(prima);
        // getChildAt counts laid-out children, so position matches the adapter position only while
        // the list is unscrolled, as it is with these few rows.
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
        idle();
        assertTrue(prima.statisticsFragment instanceof StatisticsFragment2);
        return prima.statisticsFragment.getView();
    }

    static long count(String table) {
        // A separate read-only connection to the "VirtualRoadDB" file counts rows without going
        // through the shared RoadDatabase instance.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("VirtualRoadDB").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        long n = DatabaseUtils.queryNumEntries(db, table);
        db.close();
        return n;
    }

    /** Bar heights in the chart, compared with value / maxY of the chart height (150 dp). */
    static void assertBars(View detail, double maxY, double... values) {
        // The first child of Hview holds one child per bar, in chart order.
        ViewGroup row = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.Hview)).getChildAt(0);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(values.length, row.getChildCount());
        for (int i = 0; i < values.length; i++) {
            // The expected height is truncated by the cast. Value 10 with maxY 11 at density 1
            // gives 10 / 11 * 150 = 136.36, so 136 px.
            assertEquals((int) (values[i] / maxY * 150 * density), row.getChildAt(i).getLayoutParams().height);
        }
    }

    @Test
    public void listShowsSessionsWithSeconds() {
        // Three sessions, one with 0 seconds. The list holding 2 rows shows that a zero-second
        // session is left out.
        insertSession("Giro", 125);
        insertSession("", 0);
        insertSession("", 30);
        Prima prima = openStatistics();
        ListView list = list(prima);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is built twice from scratch; both passes must give the same values, so building a
        // row must not change what the next build shows.
        for (int pass = 0; pass < 2; pass++) {
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(R.drawable.bike, shadowOf(((ImageView) row.findViewById(R.id.stat_attivita)).getDrawable()).getCreatedFromResId());
            assertEquals("Giro", text(row, R.id.stat_ldescrizione));
            assertEquals(new SimpleDateFormat("dd/MM").format(new Date(START)), text(row, R.id.stat_data));
            assertEquals(new SimpleDateFormat("HH:mm").format(new Date(START)), text(row, R.id.stat_time));
            // 125 s shows as "02:05". Distance 3.456 shows "03.45" and speed 7.86 shows "07.8", so
            // the extra digits are cut off, not rounded.
            assertEquals("02:05", text(row, R.id.statitem_tempo));
            assertEquals("03.45", text(row, R.id.statitem_distanza));
            assertEquals("07.8", text(row, R.id.statitem_velocita));
            assertEquals("72.5", text(row, R.id.statitem_cuore));
            assertEquals("w001", text(row, R.id.statitem_allenamento));
        }
        // The 30-second session has an empty title and shows "Allenamento" in its place.
        assertEquals("Allenamento", text(list.getAdapter().getView(1, null, list), R.id.stat_ldescrizione));
    }

    @Test
    public void detailShowsValuesAndSwitchesCharts() {
        insertSession("Giro", 125);
        View detail = openDetail(openStatistics(), 0);
        assertEquals(new SimpleDateFormat("dd/MM HH:mm").format(new Date(START)), text(detail, R.id.stat_data));
        assertEquals(R.drawable.bike, shadowOf(((ImageView) detail.findViewById(R.id.statitem_attivita)).getDrawable()).getCreatedFromResId());
        assertEquals("Giro", text(detail, R.id.stat_descrizione));
        assertEquals("02:05", text(detail, R.id.statitem_tempo));
        assertEquals("03.45", text(detail, R.id.statitem_distanza));
        // Max, average and min speed read together: 12.5, 7.86 and 4.2 become "12.5 07.8 04.2".
        assertEquals("12.5 07.8 04.2", text(detail, R.id.statitem_vmax) + " " + text(detail, R.id.statitem_vmedia) + " " + text(detail, R.id.statitem_vmin));
        assertEquals("150.0 72.5 60.0", text(detail, R.id.statitem_cmax) + " " + text(detail, R.id.statitem_cmedia) + " " + text(detail, R.id.statitem_cmin));

        Switch type = (Switch) detail.findViewById(R.id.swTipoGrafico);
        Switch samples = (Switch) detail.findViewById(R.id.swDettGrafico);
        // The chart opens on speed per log. maxY is the largest value, 11, so the tallest bar is
        // the full 150 dp.
        assertBars(detail, 11, 10, 11);                     // speed per log
        type.performClick();
        assertBars(detail, 120, 100, 120);                  // heart rate per log
        samples.performClick();
        // With both switches on, the bars come log by log: log 0's three samples, then log 1's.
        assertBars(detail, 101, 80, 90, 100, 81, 91, 101);  // heart rate per sample
        type.performClick();
        assertBars(detail, 8, 5, 6, 7, 6, 7, 8);            // speed per sample
        samples.performClick();
        // Turning both switches back off returns the chart to speed per log.
        assertBars(detail, 11, 10, 11);
    }

    @Test
    public void titleIsSavedOnDoneAndEnterOnly() {
        long id = insertSession("Giro", 125);
        EditText title = (EditText) openDetail(openStatistics(), 0).findViewById(R.id.stat_descrizione);
        RoadDatabase db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());

        title.setText("Collina");
        // IME_ACTION_NEXT must not save, so the stored title is still "Giro".
        title.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        db.openDatabase();
        assertEquals("Giro", db.getSessionById(id).title);
        // The same open db is used for the following reads and is closed once at the end.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Collina", db.getSessionById(id).title);

        title.setText("Lago");
        title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Session saved = db.getSessionById(id);
        db.close();
        assertEquals("Lago", saved.title);
        // seconds is still 125 after two title saves, so saving the title does not reset the other
        // columns.
        assertEquals(125, saved.seconds);
    }

    @Test
    public void deleteFromDetailRemovesLogsAndSamples() {
        insertSession("Resta", 60);
        insertSession("Via", 125);
        Prima prima = openStatistics();
        // Row 1 is "Via", the second inserted. Both sessions share START, so this relies on the
        // list keeping insertion order.
        View detail = openDetail(prima, 1);
        assertEquals("Via", text(detail, R.id.stat_descrizione));
        detail.findViewById(R.id.bsesDelete).performClick();
        idle();
        // Deleting from the detail puts the list fragment back in place of StatisticsFragment2.
        assertTrue(prima.statisticsFragment instanceof StatisticsFragment);
        assertEquals(1, list(prima).getAdapter().getCount());
        assertEquals("Resta", text(list(prima).getChildAt(0), R.id.stat_ldescrizione));
        // Only "Resta" remains with its 2 LOG rows and 6 samples, so deleting "Via" also removed
        // its logs and samples.
        assertEquals(1, count("SESSIONE"));
        assertEquals(2, count("LOG"));
        assertEquals(6, count("LOGDETAIL"));
    }

    @Test
    public void longPressAsksThenDeletes() {
        insertSession("Resta", 60);
        insertSession("Via", 125);
        Prima prima = openStatistics();
        ListView list = list(prima);

        // A long press opens a confirmation dialog instead of a menu; the newest dialog is the one
        // answered.
        list.showContextMenuForChild(list.getChildAt(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels: the list and the SESSIONE table both keep 2 sessions.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, count("SESSIONE"));

        list.showContextMenuForChild(list.getChildAt(1));
        // A second long press, confirmed this time, deletes "Via" and its logs and samples, as the
        // detail's delete button does.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Resta", text(list.getChildAt(0), R.id.stat_ldescrizione));
        assertEquals(1, count("SESSIONE"));
        assertEquals(2, count("LOG"));
        assertEquals(6, count("LOGDETAIL"));
    }
}
