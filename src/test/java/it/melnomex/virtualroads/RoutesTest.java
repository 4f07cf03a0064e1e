/*
 * Tests the route list, the route detail with its map, step image downloads and the home slideshow
 * on a Prima started through StartupTest. Before each test, every step URL in the database is
 * pointed at a local HTTP server on a free port. The one exception is the first step of route
 * 00002, which points at a port that was opened and closed again, so that download fails. Tests
 * then wait for Prima's start-up preview downloads with awaitDownloads, which mixes looper idling
 * with real sleeps because the downloads run off the main thread. Results are checked in the
 * widgets, the map's markers and polylines, the files in each route's private directory and route
 * rows reread from RoadDatabase.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;
import it.melnomex.virtualroads.database.Step;
import it.melnomex.virtualroads.stubs.ImageryServer;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route list, detail with map, image download and the home slideshow, from StartupActivity on. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    /**
     * Serves the step images over HTTP; it is started before and stopped after each test.
     */
    private final ImageryServer server = new ImageryServer();

    /**
     * Test input: every STEP row goes to the imagery stand-in, except route 00002's first step,
     * which goes to a closed loopback port (a failing image).
     */
    @Before
    public void pointStepsAtServer() throws Exception {
        // Port 0 lets the server pick a free port; server.url then builds addresses on that port.
        server.start(0);
        int closedPort;
        // Binding to port 0 and closing the socket right away yields a port with no listener, so a
        // request to it fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RoadDatabase db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();
        // Each route's steps are rewritten in order; index 0 of route 00002 gets the closed port.
        // The query string passes the route code and step index to the server.
        for (Object direction : db.getAllDirections()) {
            Route route = (Route) direction;
            ArrayList steps = db.getStepsByDirection(route.id);
            for (int i = 0; i < steps.size(); i++) {
                Step step = (Step) steps.get(i);
                step.url = route.code.equals("00002") && i == 0
                        ? "http://127.0.0.1:" + closedPort + "/streetview"
                        : server.url("route=" + route.code + "&step=" + i);
                // Rows are updated by _ID, and the shared database instance is closed again once
                // all rows are written.
                db.update("STEP", step.toContentValues(), "_ID = ?", new String[] {String.valueOf(step.id)});
            }
        }
        db.close();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits (bounded) until the downloads Prima queued are done. */
    private static void awaitDownloads(Prima prima) throws InterruptedException {
        // Each round idles the looper 100 ms for posted callbacks and sleeps 50 ms of real time
        // for the download threads. The 300 rounds bound the wait, and the assert after the loop
        // makes a stalled download fail the test.
        for (int i = 0; i < 300 && prima.downloadManager.getRouteCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(0, prima.downloadManager.getRouteCount());
    }

    /** Starts the app; at start Prima previews both never-downloaded routes with two images each. */
    private static Prima start() throws InterruptedException {
        Prima prima = StartupTest.startPrima();
        awaitDownloads(prima);
        return prima;
    }

    private static PercorsoFragment openDetail(Prima prima, int position) {
        GridView grid = (GridView) prima.routesFragment.getView().findViewById(R.id.gridView1);
        // Clicking a tile replaces routesFragment with the detail; idling runs the posted swap
        // before the cast to PercorsoFragment.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (PercorsoFragment) prima.routesFragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Route direction(String code) {
        // Reads the route row fresh from the database, so counts and status are the values the
        // downloads stored.
        RoadDatabase db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();
        Route route = db.getDirectionByCode(code);
        db.close();
        return route;
    }

    private static void assertImage(ImageView view, int width) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // In these tests the width tells a full image (640 px) apart from a small thumbnail (160
        // px).
        assertEquals(width, bitmap.getWidth());
    }

    private static void assertPlaceholder(ImageView view) {
        // A placeholder is recognised by the resource id its drawable was created from.
        assertEquals(R.drawable.placeholder, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static void assertAt(LatLng point, double latitude, double longitude) {
        assertEquals(latitude, point.latitude, 1e-9);
        assertEquals(longitude, point.longitude, 1e-9);
    }

    @Test
    public void listShowsFirstImageOrPlaceholderAndOpensDetail() throws Exception {
        Prima prima = start();
        GridView grid = (GridView) prima.routesFragment.getView().findViewById(R.id.gridView1);
        // Two routes: Milano centro at position 0 and Roma centro at position 1.
        assertEquals(2, grid.getAdapter().getCount());
        View milano = grid.getAdapter().getView(0, null, grid);
        View roma = grid.getAdapter().getView(1, null, grid);
        assertEquals("Milano centro", text(milano, R.id.grid_item_label));
        assertImage((ImageView) milano.findViewById(R.id.grid_item_image), 640);
        // Roma's first step failed, so it has no f_image000.jpg.
        assertEquals("Roma centro", text(roma, R.id.grid_item_label));
        assertPlaceholder((ImageView) roma.findViewById(R.id.grid_item_image));

        PercorsoFragment detail = openDetail(prima, 1);
        // Opening a detail sets screenState to 1, and the detail shows the route picked at
        // position 1.
        assertEquals(1, prima.screenState);
        assertEquals("Roma centro", text(detail.getView(), R.id.percorso_descrizione));
    }

    @Test
    public void detailShowsRouteThumbnailsAndMap() throws Exception {
        Prima prima = start();
        View view = openDetail(prima, 0).getView();
        assertEquals("Milano centro", text(view, R.id.percorso_descrizione));
        // Start and end are shown as latitude,longitude text.
        assertEquals("45.4642,9.1900", text(view, R.id.percorso_partenza));
        assertEquals("45.4705,9.1795", text(view, R.id.percorso_arrivo));
        // 2/4 means the start preview fetched two of the route's four images.
        assertEquals("2/4", text(view, R.id.percorso_numimmagini));
        GridView thumbs = (GridView) view.findViewById(R.id.percorso_Immagini_small);
        assertEquals(4, thumbs.getAdapter().getCount());
        assertImage((ImageView) thumbs.getAdapter().getView(1, null, thumbs).findViewById(R.id.grid_item_image_small), 160);
        // Thumbnail 1 exists at 160 px; the preview never fetched step 2, so that thumbnail shows
        // the placeholder.
        assertPlaceholder((ImageView) thumbs.getAdapter().getView(2, null, thumbs).findViewById(R.id.grid_item_image_small));

        GoogleMap map = ((PercorsoFragment) prima.routesFragment).map;
        // The map gets a start marker and an end marker, plus one blue line of two points between
        // them.
        assertEquals(2, map.markers.size());
        MarkerOptions start = map.markers.get(0);
        MarkerOptions end = map.markers.get(1);
        assertEquals("Partenza", start.title);
        assertAt(start.position, 45.4642, 9.19);
        assertEquals("Arrivo", end.title);
        assertAt(end.position, 45.4705, 9.1795);
        assertEquals(1, map.polylines.size());
        assertEquals(Color.BLUE, map.polylines.get(0).color);
        assertEquals(2, map.polylines.get(0).points.size());
        assertAt(map.polylines.get(0).points.get(1), 45.4705, 9.1795);
        // The camera bounds take the smaller coordinates for southwest and the larger for
        // northeast. Start (45.4642, 9.1900) and end (45.4705, 9.1795) give southwest (45.4642,
        // 9.1795) and northeast (45.4705, 9.1900).
        assertAt(map.camera.bounds.southwest, 45.4642, 9.1795);
        assertAt(map.camera.bounds.northeast, 45.4705, 9.19);
    }

    @Test
    public void detailPrevBackAndConfigura() throws Exception {
        Prima prima = start();
        PercorsoFragment detail = openDetail(prima, 0);
        // Prev from the detail returns to the route list and sets screenState back to 0.
        detail.getView().findViewById(R.id.bPrev).performClick();
        assertTrue(prima.routesFragment instanceof ConfigPercorsiFragment);
        assertEquals(0, prima.screenState);

        // Rebuilding the detail re-inflates its map <fragment>.
        detail = openDetail(prima, 0);
        // The rebuilt map holds the same two markers again.
        assertEquals(2, detail.map.markers.size());
        ((RadioButton) detail.getView().findViewById(R.id.Cal_bBikeR)).setChecked(true);
        // With the bike option checked, config opens TrainingConfigFragment and sets both
        // screenState and trainingType to 2.
        detail.getView().findViewById(R.id.all_config).performClick();
        assertEquals(2, prima.screenState);
        assertEquals(2, prima.trainingType);
        assertTrue(prima.routesFragment instanceof TrainingConfigFragment);

        // Back walks up one level at a time: first to the detail, with screenState 1, then to the
        // route list.
        prima.onBackPressed();
        assertEquals(1, prima.screenState);
        prima.onBackPressed();
        assertTrue(prima.routesFragment instanceof ConfigPercorsiFragment);
    }

    @Test
    public void caricaDownloadsEveryStepImage() throws Exception {
        Prima prima = start();
        // The start preview stops after two images; a failed step is skipped and not counted.
        File milanoDir = prima.getDir("00001", Context.MODE_PRIVATE);
        assertTrue(new File(milanoDir, "f_image001.jpg").exists());
        assertFalse(new File(milanoDir, "f_image002.jpg").exists());
        Route milano = direction("00001");
        assertEquals(4, milano.totalCount);
        assertEquals(2, milano.lastCount);
        assertEquals(3, milano.status);
        File romaDir = prima.getDir("00002", Context.MODE_PRIVATE);
        // Roma: step 0 failed, so the preview went on and saved steps 1 and 2 as its two images;
        // lastCount is still 2.
        assertFalse(new File(romaDir, "f_image000.jpg").exists());
        assertTrue(new File(romaDir, "f_image002.jpg").exists());
        assertEquals(2, direction("00002").lastCount);

        View view = openDetail(prima, 0).getView();
        // percorso_carica resets the label to 0/4 and downloads all four steps.
        view.findViewById(R.id.percorso_carica).performClick();
        assertEquals("0/4", text(view, R.id.percorso_numimmagini));
        awaitDownloads(prima);
        // An extra second of looper time lets the label update posted after the downloads show
        // 4/4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("4/4", text(view, R.id.percorso_numimmagini));
        // Each step now has a full image 640 px wide (f_) and a thumbnail 160 px wide (m_), both
        // named with a three-digit index.
        for (int i = 0; i < 4; i++) {
            assertEquals(640, BitmapFactory.decodeFile(
                    new File(milanoDir, String.format("f_image%03d.jpg", i)).getPath()).getWidth());
            assertEquals(160, BitmapFactory.decodeFile(
                    new File(milanoDir, String.format("m_image%03d.jpg", i)).getPath()).getWidth());
        }
        // After the full download, lastCount equals totalCount and status has changed from 3 to 2.
        milano = direction("00001");
        assertEquals(4, milano.totalCount);
        assertEquals(4, milano.lastCount);
        assertEquals(2, milano.status);
    }

    @Test
    public void slideshowMovesPastRoutesWithoutImages() throws Exception {
        Prima prima = start();
        // After two images of a route the next route follows, from its first image on.
        prima.slideIndex = 0;
        // Trace: imageIndex 2 means Milano's two images have been shown, so loadNextBitmap moves
        // to slideIndex 1. Roma has no f_image000, so the first file it loads is f_image001.
        prima.imageIndex = 2;
        Bitmap next = prima.loadNextBitmap();
        assertEquals(1, prima.slideIndex);
        assertTrue(shadowOf(next).getCreatedFromPath().endsWith("00002/f_image001.jpg"));

        // With Roma's files deleted, starting from route 1 finds nothing, so it wraps to route 0
        // and loads f_image000.
        prima.deleteRouteFiles((Route) prima.routes.get(1));
        prima.slideIndex = 1;
        prima.imageIndex = 0;
        next = prima.loadNextBitmap();
        assertEquals(0, prima.slideIndex);
        assertTrue(shadowOf(next).getCreatedFromPath().endsWith("00001/f_image000.jpg"));

        // With both routes' files gone there is nothing to show, and loadNextBitmap returns null.
        prima.deleteRouteFiles((Route) prima.routes.get(0));
        assertNull(prima.loadNextBitmap());
    }
}
