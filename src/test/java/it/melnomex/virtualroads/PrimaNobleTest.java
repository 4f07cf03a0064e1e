/*
 * Drives the PrimaNOBLE screen under Robolectric through its main flows. These are building its
 * pager pages and opening the intro on a timer, walking page 0 from a route tile to a workout
 * launch and checking the launch extras, the home slideshow swapping its image view, the exit
 * confirmation on Back, and start-up with the intro switched off. Each test builds a fresh
 * activity with startNoble, then uses ProfileNavigationTest's page, click and idle helpers. Those
 * helpers advance the main looper's clock instead of waiting in real time, so a timed step fires
 * only when a test idles past it.
 */
package it.melnomex.virtualroads;

import static it.melnomex.virtualroads.ProfileNavigationTest.click;
import static it.melnomex.virtualroads.ProfileNavigationTest.idle;
import static it.melnomex.virtualroads.ProfileNavigationTest.page;
import static it.melnomex.virtualroads.ProfileNavigationTest.pageClass;
import static it.melnomex.virtualroads.ProfileNavigationTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import it.melnomex.virtualroads.imageview.GestureImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * StartupActivity opens PrimaNOBLE only below API 18, so it is started directly here, as
 * the program's other main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaNobleTest {

    static PrimaNOBLE startNoble() {
        // Builds and fully starts the activity, then advances looper time by 3100 ms so delayed
        // start-up work posted to the main looper by then has run before the test looks at the
        // screen.
        PrimaNOBLE noble = Robolectric.buildActivity(PrimaNOBLE.class).setup().get();
        idle(3100);
        return noble;
    }

    @Before
    public void setUp() {
        StartupTest.pointStepsAtLoopback();
    }

    @Test
    public void startBuildsPagesOpensIntroAndStartsAWorkout() {
        PrimaNOBLE noble = startNoble();
        // Seven pages, the same count the Prima navigation test walks with Next and Prev.
        assertEquals(7, noble.pager.getAdapter().getCount());
        // The default passed to getBoolean is true, so this only passes if the screen itself
        // stored false for ble_present, as it does on a host without Bluetooth LE.
        assertFalse(prefs(noble).getBoolean("ble_present", true));
        // Another 3000 ms of looper time lets the timed intro launch happen; it is then read back
        // as the next started activity.
        idle(3000);
        assertEquals(VirtualInfo.class.getName(),
                shadowOf(noble).getNextStartedActivity().getComponent().getClassName());

        GridView routes = (GridView) page(noble, 0).findViewById(R.id.gridView1);
        // The row view is taken straight from the grid's adapter, so its label can be checked
        // without a layout pass.
        View first = routes.getAdapter().getView(0, null, routes);
        assertEquals("Milano centro", ((TextView) first.findViewById(R.id.grid_item_label)).getText().toString());
        // A click on position 0 replaces page 0's fragment with the route detail; pageClass reads
        // the class under the pager's tag for page 0.
        routes.performItemClick(null, 0, 0);
        idle(100);
        assertEquals("PercorsoFragment", pageClass(noble));

        click(noble, 0, R.id.all_config);
        // A program's detail first, then back through the route detail: the timed start carries no workout.
        click(noble, 0, R.id.all_bprogramma);
        ((ListView) page(noble, 0).findViewById(R.id.listaprogrammiall)).performItemClick(null, 0, 0);
        idle(100);
        // bPrev from the program detail lands on the route detail, not on the program list.
        click(noble, 0, R.id.bPrev);
        assertEquals("PercorsoFragment", pageClass(noble));
        click(noble, 0, R.id.all_config);
        click(noble, 0, R.id.all_blibero);
        click(noble, 0, R.id.all_bavvia);
        // The launch goes to Seconda; the extras below are the values this click sequence leads
        // to, with the first tile's route code.
        Intent workout = shadowOf(noble).getNextStartedActivity();
        assertEquals(Seconda.class.getName(), workout.getComponent().getClassName());
        Bundle extras = workout.getExtras();
        assertEquals(2, extras.getInt("Tipo"));
        assertEquals(1, extras.getInt("Strumento"));
        assertEquals("00001", extras.getString("CodiceDirection"));
        assertEquals(1200, extras.getInt("Tempo"));
        assertEquals("", extras.getString("CodiceAllenamento"));
    }

    /** Once the previews are on disk, the home slideshow zooms and cross-fades to the next picture. */
    @Test
    public void slideshowCrossFadesToTheNextPicture() throws Exception {
        PrimaNOBLE noble = startNoble();
        // Route previews download off the main thread, so this waits in real time, at most 100
        // rounds of 100 ms, until recordManager reports no routes left.
        for (int i = 0; i < 100 && noble.recordManager.getRouteCount() > 0; i++) {
            Thread.sleep(100);
        }
        GestureImageView first = noble.mainImageView;
        // Then advances looper time in 60 ms steps, up to 400 steps or 24 s, until the slideshow
        // has put a new image view in place of the first.
        for (int i = 0; i < 400 && noble.mainImageView == first; i++) {
            idle(60);
        }
        ViewGroup layout = (ViewGroup) noble.findViewById(R.id.layout);
        // The old view is taken out of the layout after the cross-fade, so its index is -1.
        assertEquals(-1, layout.indexOfChild(first));
        Bitmap second = ((BitmapDrawable) noble.mainImageView.getDrawable()).getBitmap();
        // The new picture is route 00001's second preview file, f_image001.jpg.
        assertTrue(shadowOf(second).getCreatedFromPath().endsWith("00001/f_image001.jpg"));
    }

    @Test
    public void backOnTopScreenAsksAndYesFinishes() {
        PrimaNOBLE noble = startNoble();
        // Back on the top screen shows a confirmation; the negative button dismisses it and leaves
        // the activity running.
        noble.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(exit.isShowing());
        assertFalse(noble.isFinishing());

        // A second Back shows a fresh dialog, and its positive button finishes the activity with
        // RESULT_OK.
        noble.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(noble.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noble).getResultCode());
    }

    /** With the intro off the pages still come up; the cardio page's connect button says BLE is missing. */
    @Test
    public void withoutIntroCardioConnectShowsNotSupported() {
        // The switch is stored before the activity is built, so it is already in place when the
        // screen starts.
        prefs(RuntimeEnvironment.getApplication()).edit().putBoolean("showintro", false).commit();
        PrimaNOBLE noble = startNoble();
        click(noble, 0, R.id.bNext);
        click(noble, 1, R.id.bNext);
        assertEquals(2, noble.pager.getCurrentItem());
        // Earlier launches are cleared, so a null after 3000 ms more of looper time shows that no
        // intro starts once showintro is false.
        shadowOf(noble).clearNextStartedActivities();
        idle(3000);
        assertNull(shadowOf(noble).getNextStartedActivity());

        // With no Bluetooth LE on the host, the connect button on page 2 only shows a toast and
        // leaves the screen open.
        click(noble, 2, R.id.Cardio_bConnetti);
        assertEquals("Bluetooth 4.0 non supportato", ShadowToast.getTextOfLatestToast());
        assertFalse(noble.isFinishing());
    }
}
