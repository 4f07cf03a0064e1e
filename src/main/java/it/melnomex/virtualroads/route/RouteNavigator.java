package it.melnomex.virtualroads.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;
import it.melnomex.virtualroads.database.Step;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the step images of queued routes on one background thread into the private directory
 * named after route.code: f_imageNNN.jpg (full image) and m_imageNNN.jpg (thumbnail), NNN being
 * the step index. A route with minCount > 0 stops after that many images.
 */
public class RouteNavigator implements Runnable {

    // DIRECTION.STATUS: 0 (the table default) never downloaded, 1 downloading, 2 all steps tried,
    // 3 stopped at minCount.
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_PARTIAL = 3;

    private static final String TAG = "RouteNavigator";

    private final Context context;
    // A route stays here until its download ends, so getRouteCount includes the current one.
    private final ArrayList<Route> routes = new ArrayList<Route>();
    private Thread worker;

    private RouteNavigator(Context context) {
        this.context = context;
    }

    public static RouteNavigator create(Context context) {
        return new RouteNavigator(context.getApplicationContext());
    }

    public synchronized void addRoute(Route route) {
        routes.add(route);
    }

    public synchronized int getRouteCount() {
        return routes.size();
    }

    /**
     * Starts the worker if it is idle. A running worker is left alone: it also takes the routes
     * added while it runs.
     */
    public synchronized void toggleRunning() {
        if (worker == null) {
            worker = new Thread(this, TAG);
            worker.start();
        }
    }

    @Override
    public void run() {
        // getInstance gives this thread its own connection, so the UI closing its instance does
        // not affect it.
        RoadDatabase db = RoadDatabase.getInstance(context);
        while (true) {
            Route route;
            synchronized (this) {
                if (routes.isEmpty()) {
                    worker = null;
                    return;
                }
                route = routes.get(0);
            }
            download(route, db);
            synchronized (this) {
                routes.remove(0);
            }
        }
    }

    private void download(Route route, RoadDatabase db) {
        File dir = context.getDir(route.code, Context.MODE_PRIVATE);
        db.openDatabase();
        ArrayList steps = db.getStepsByDirection(route.id);
        route.totalCount = steps.size();
        route.lastCount = 0;
        route.status = STATUS_DOWNLOADING;
        db.updateDirection(route);
        int i = 0;
        while (i < steps.size() && (route.minCount <= 0 || route.lastCount < route.minCount)) {
            // A failed image is skipped and not counted.
            if (saveImage(((Step) steps.get(i)).url, dir, i)) {
                route.lastCount++;
                db.updateDirection(route);
            }
            i++;
        }
        route.status = i < steps.size() ? STATUS_PARTIAL : STATUS_COMPLETE;
        db.updateDirection(route);
        db.close();
    }

    /**
     * The download goes to a temporary name first, so an f_ file is always a whole image.
     */
    private boolean saveImage(String url, File dir, int index) {
        File part = new File(dir, "download.tmp");
        try {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap thumb = BitmapFactory.decodeFile(part.getAbsolutePath(), options);
            if (thumb == null) {
                // not an image
                part.delete();
                return false;
            }
            // Same default-locale format as the adapters that read these names.
            part.renameTo(new File(dir, String.format("f_image%03d.jpg", index)));
            try (OutputStream thumbOut = new FileOutputStream(new File(dir, String.format("m_image%03d.jpg", index)))) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, thumbOut);
            } finally {
                thumb.recycle();
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "Image " + index + " not downloaded", e);
            part.delete();
            return false;
        }
    }
}
