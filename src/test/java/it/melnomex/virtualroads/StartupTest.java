/*
 * Boots the app the way the launcher does and checks the first screen Prima shows.
 * pointStepsAtLoopback starts one ImageryServer the first time it runs, keeps it in a static field
 * for later tests in the same JVM, and rewrites each stored step URL to point at it. startPrima
 * runs that first, builds StartupActivity, follows the intent it started to Prima, and advances
 * the main looper past Prima's delayed initialize. The other test classes use startPrima as their
 * entry point.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;
import it.melnomex.virtualroads.database.Step;
import it.melnomex.virtualroads.stubs.ImageryServer;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Created on the first call to pointStepsAtLoopback and reused by every later call in the JVM;
     * nothing in this class stops it.
     */
    private static ImageryServer imagery;

    /**
     * The seeded step URLs name the public imagery service, which no machine here reaches: every
     * step not already on this machine is pointed at the loopback stand-in before the app starts.
     */
    static void pointStepsAtLoopback() {
        // Only the first call starts the server, so URLs rewritten by earlier tests still point at
        // a running one.
        if (imagery == null) {
            imagery = new ImageryServer();
            try {
                imagery.start(0);
            } catch (IOException e) {
                // A start failure is rethrown unchecked, so the calling test errors instead of
                // running against URLs nothing answers.
                throw new IllegalStateException(e);
            }
        }
        RoadDatabase db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();
        // The lists are untyped, so each element is cast, first to Route and then to Step.
        for (Object route : db.getAllDirections()) {
            for (Object item : db.getStepsByDirection(((Route) route).id)) {
                Step step = (Step) item;
                if (!step.url.startsWith("http://127.0.0.1")) {
                    step.url = imagery.url(step.url.substring(step.url.indexOf('?') + 1));
                    // Writing the row back by its _ID is what makes the app read the new URL;
                    // changing the Step object alone would not.
                    db.update("STEP", step.toContentValues(), "_ID = ?", new String[] {String.valueOf(step.id)});
                }
            }
        }
        db.close();
    }

    /** StartupActivity asks for Prima; Prima runs its 3-second initialize and builds the pages. */
    static Prima startPrima() {
        pointStepsAtLoopback();
        // setup() drives the activity through create, start and resume, so StartupActivity has
        // already asked for Prima here.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // If StartupActivity started nothing for a result, this returns null and reading .intent
        // throws.
        Intent next = shadowOf(startup).getNextStartedActivityForResult().intent;
        assertEquals(Prima.class.getName(), next.getComponent().getClassName());
        // Prima is built from the started intent itself, so whatever extras StartupActivity put in
        // reach it.
        Prima prima = Robolectric.buildActivity(Prima.class, next).setup().get();
        // 3100 ms of main-looper time covers the 3-second initialize with a 100 ms margin; the
        // pages only exist after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return prima;
    }

    @Test
    public void startShowsTheRouteList() {
        Prima prima = startPrima();
        assertEquals(7, prima.pager.getAdapter().getCount());
        GridView grid = (GridView) prima.findViewById(R.id.gridView1);
        StringBuilder names = new StringBuilder();
        // Each row is built fresh through the adapter with no recycled view, so every route is
        // read, not only the rows laid out on screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            names.append(((TextView) row.findViewById(R.id.grid_item_label)).getText()).append('\n');
        }
        System.out.println("Page " + prima.pager.getCurrentItem() + " routes:\n" + names);
        assertTrue(names.toString().contains("Milano centro"));
        assertTrue(names.toString().contains("Roma centro"));
    }
}
