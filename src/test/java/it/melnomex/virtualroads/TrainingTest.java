/*
 * Drives workouts end to end through the UI. trainingConfig starts the app, waits for route
 * downloads, opens route 00001 with an activity button, and goes to the training config. Each test
 * then picks a start (timer, free, program or calendar), and workout builds Seconda from the
 * intent Prima started. Virtual time comes from idling the main looper, so Seconda's per-second
 * ticks, screen and database rows are checked after known amounts of time. Seconda fields such as
 * session, currentIndex, mode and heartRate are read directly next to the views and the
 * RoadDatabase rows.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.WorkoutStep;
import it.melnomex.virtualroads.imageview.GestureImageView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Training config, the four starts, the workout screen and what it writes. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    /**
     * Returns an open shared instance; each caller closes it when done.
     */
    static RoadDatabase database() {
        RoadDatabase db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();
        return db;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 100 ms of looper time lets the work the click posted run before the next check.
        idle(100);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Route 00001's detail, the given activity, then Configura. */
    static Prima trainingConfig(int activity) throws InterruptedException {
        Prima prima = StartupTest.startPrima();
        // This is real waiting, not looper time: up to 100 × 100 ms = 10 s while the download
        // manager still counts routes. If routes remain after that, the test goes on anyway.
        for (int i = 0; i < 100 && prima.downloadManager.getRouteCount() > 0; i++) {
            Thread.sleep(100);
        }
        ((GridView) prima.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
        idle(100);
        // The caller's button id picks the activity, for example Cal_bRunR or Cal_bBikeR.
        prima.findViewById(activity).performClick();
        click(prima, R.id.all_config);
        assertTrue(prima.routesFragment instanceof TrainingConfigFragment);
        return prima;
    }

    /** Seconda built from the intent Prima started. */
    static Seconda workout(Prima prima) {
        // Returns the oldest activity Prima started that has not been read yet, and null if there
        // is none, so the check below would then throw.
        Intent intent = shadowOf(prima).getNextStartedActivity();
        assertEquals(Seconda.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Seconda.class, intent).setup().get();
    }

    static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item view is built fresh, so every row is read whatever is on screen.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static List<String> alarms(Seconda sec) {
        return rows((ListView) sec.findViewById(R.id.lista_allarmi), R.id.txtAllarme);
    }

    @Test
    public void timedWorkoutTicksToItsEnd() throws Exception {
        Prima prima = trainingConfig(R.id.Cal_bRunR);
        // With no session planned for today, the calendar start is disabled;
        // calendarStartReusesTodaysSession shows the enabled case.
        assertFalse(prima.findViewById(R.id.all_bcalendario).isEnabled());
        click(prima, R.id.all_blibero);
        assertEquals(20, prima.screenState);
        assertTrue(prima.routesFragment instanceof TimerConfigFragment);
        // One press of plus shows 21, so the timer starts at 20 minutes.
        click(prima, R.id.all_bpiu);
        assertEquals("21", text(prima, R.id.txt_minuti));
        // 22 presses of minus from 21 end at "1", not below it, so the minutes stop at 1.
        for (int i = 0; i < 22; i++) {
            prima.findViewById(R.id.all_bmeno).performClick();
        }
        assertEquals("1", text(prima, R.id.txt_minuti));
        click(prima, R.id.all_bavvia);
        Seconda sec = workout(prima);
        Bundle extras = sec.getIntent().getExtras();
        assertEquals(2, extras.getInt("Tipo"));
        // Tipo 2 is the timed start, and the single minute is passed on as 60 seconds.
        assertEquals(60, extras.getInt("Tempo"));
        assertEquals("00001", extras.getString("CodiceDirection"));
        assertEquals("3", text(sec, R.id.ConteggioGo));
        ProgressBar bar = (ProgressBar) sec.findViewById(R.id.timebar);
        assertEquals(60, bar.getMax());

        // 13.5 s of looper time stores 10 seconds, so counting starts about 3.5 s after setup,
        // following the countdown from "3".
        idle(13500);
        assertEquals("00:10", text(sec, R.id.txt_tempo));
        assertEquals("00.01", text(sec, R.id.txt_distanza));
        assertEquals(10, bar.getProgress());
        RoadDatabase db = database();
        Session row = db.getSessionById(sec.session.sessionId);
        // The row already holds 10 seconds mid-run, so Seconda writes its progress while the
        // workout goes on, not only at the end.
        assertEquals(10, row.seconds);
        assertEquals(2, row.activityType);

        // Up to 60 more virtual seconds, stopping as soon as Seconda is finishing.
        for (int i = 0; i < 60 && !sec.isFinishing(); i++) {
            idle(1000);
        }
        assertTrue(sec.isFinishing());
        assertEquals(60, bar.getProgress());
        // The stored seconds end at 60, equal to the bar's maximum.
        assertEquals(60, db.getSessionById(sec.session.sessionId).seconds);
        db.close();
        prima.pager.setCurrentItem(6);
        idle(100);
        // The finished session shows up on the statistics page.
        assertEquals(1, ((ListView) prima.findViewById(R.id.listStat)).getAdapter().getCount());
    }

    @Test
    public void freeWorkoutStopsAndResumes() throws Exception {
        Prima prima = trainingConfig(R.id.Cal_bRunR);
        // A program's detail, then back to the config: the free start carries no workout.
        click(prima, R.id.all_bprogramma);
        ((ListView) prima.findViewById(R.id.listaprogrammiall)).performItemClick(null, 0, 0);
        idle(100);
        // Goes back from the program detail with its bPrev button before reopening the config.
        ProfileNavigationTest.click(prima, 0, R.id.bPrev);
        click(prima, R.id.all_config);
        click(prima, R.id.all_batempo);
        // 30 is the free-start config; it leaves the program viewed above out of the workout.
        assertEquals(30, prima.screenState);
        assertTrue(prima.routesFragment instanceof FreeStartFragment);
        click(prima, R.id.all_blibero);
        Seconda sec = workout(prima);
        // Tipo 1 is the free start. It has no time bar and no exercise panel.
        assertEquals(1, sec.getIntent().getExtras().getInt("Tipo"));
        assertEquals(View.INVISIBLE, sec.findViewById(R.id.timebar).getVisibility());
        assertEquals(View.INVISIBLE, sec.findViewById(R.id.linearLayoutEse).getVisibility());

        // 4.5 s gets past the countdown before the controls are used.
        idle(4500);
        click(sec, R.id.bottone_piu);
        // One press of plus gives 6.5. 70 presses of minus end at "00.0", not below it.
        assertEquals("06.5", text(sec, R.id.txt_velocita));
        for (int i = 0; i < 70; i++) {
            sec.findViewById(R.id.bottone_meno).performClick();
        }
        assertEquals("00.0", text(sec, R.id.txt_velocita));
        click(sec, R.id.bDebug_piu);
        click(sec, R.id.bDebug_piu);
        click(sec, R.id.bDebug_meno);
        // Two presses of plus and one of minus give 61, so the heart rate starts at 60 and moves
        // by 1 per press.
        assertEquals("61", text(sec, R.id.txt_battito));
        assertEquals(61, sec.heartRate);

        click(sec, R.id.bottone_stop);
        assertEquals(View.INVISIBLE, sec.findViewById(R.id.Run_panel).getVisibility());
        assertEquals(View.VISIBLE, sec.findViewById(R.id.Stop_panel).getVisibility());
        // While stopped, the counted seconds stay fixed over 5 s.
        long paused = sec.session.seconds;
        idle(5000);
        assertEquals(paused, sec.session.seconds);
        click(sec, R.id.bottone_riprendi);
        assertEquals(View.VISIBLE, sec.findViewById(R.id.Run_panel).getVisibility());
        // Resuming shows the run panel again with the countdown at "1".
        assertEquals("1", text(sec, R.id.ConteggioGo));
        idle(5000);
        // More than 2 seconds are counted in the 5 s after resuming.
        assertTrue(sec.session.seconds > paused + 2);
        idle(15000);
        RoadDatabase db = database();
        Session row = db.getSessionById(sec.session.sessionId);
        db.close();
        assertTrue(row.seconds > 15);
        // workoutId 0: the free start stored no workout even though a program detail was opened
        // before it.
        assertEquals(0, row.workoutId);

        click(sec, R.id.bottone_stop);
        click(sec, R.id.bottone_termina);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(sec.isFinishing());
    }

    @Test
    public void routeImagesCrossFadeAndFaceSavesTheScreen() throws Exception {
        Prima prima = trainingConfig(R.id.Cal_bRunR);
        click(prima, R.id.all_batempo);
        click(prima, R.id.all_blibero);
        Seconda sec = workout(prima);
        // Polls in 60 ms steps, up to 400 steps or 24 s, until mode is 2. The short steps make the
        // check land while the images are fading.
        for (int i = 0; i < 400 && sec.mode != 2; i++) {
            idle(60);
        }
        ViewGroup layout = (ViewGroup) sec.findViewById(R.id.lay_allenamento);
        // During the fade the layout holds 3 children, two of them GestureImageViews with
        // different bitmaps.
        assertEquals(3, layout.getChildCount());
        Bitmap incoming = ((BitmapDrawable) ((GestureImageView) layout.getChildAt(0)).getDrawable()).getBitmap();
        Bitmap outgoing = ((BitmapDrawable) ((GestureImageView) layout.getChildAt(1)).getDrawable()).getBitmap();
        assertNotSame(incoming, outgoing);
        // Both are drawn while they fade; a recycled bitmap would make the device's Canvas throw.
        assertFalse(outgoing.isRecycled());
        assertFalse(incoming.isRecycled());
        // The outgoing image at index 1 is still more opaque than the incoming one at index 0, so
        // the fade is under way.
        assertTrue(layout.getChildAt(1).getAlpha() > layout.getChildAt(0).getAlpha());

        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/virtualroads.jpg");
        // No shot exists before the face button is pressed; afterwards the file must be non-empty.
        assertFalse(shot.exists());
        sec.findViewById(R.id.faceButton).performClick();
        idle(1000);
        assertTrue(shot.length() > 0);
    }

    /** Native graphics, where a file that is no picture decodes to null as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void workoutRunsWhenNoRouteImageDecodes() throws Exception {
        Prima prima = trainingConfig(R.id.Cal_bRunR);
        // Each cached image file of route 00001 is overwritten with three bytes that are no
        // picture.
        for (File image : prima.getDir("00001", Context.MODE_PRIVATE).listFiles()) {
            Files.write(image.toPath(), new byte[] {1, 2, 3});
        }
        click(prima, R.id.all_batempo);
        click(prima, R.id.all_blibero);
        Seconda sec = workout(prima);
        idle(4500);
        // The image view holds a BitmapDrawable with a null bitmap, and the workout still counts
        // seconds.
        assertNull(((BitmapDrawable) sec.imageView.getDrawable()).getBitmap());
        assertTrue(sec.session.seconds > 0);
    }

    @Test
    public void programListConfigAndStart() throws Exception {
        Prima prima = trainingConfig(R.id.Cal_bBikeR);
        click(prima, R.id.all_bprogramma);
        // 40 is the program list and 45, below, is a program's detail.
        assertEquals(40, prima.screenState);
        ListView programs = (ListView) prima.findViewById(R.id.listaprogrammiall);
        assertEquals(List.of("w001", "w002"), rows(programs, R.id.lavoro_codice));
        // Item 1 of the list is w002.
        programs.performItemClick(null, 1, 1);
        idle(100);
        assertEquals(45, prima.screenState);
        assertEquals("Ritmo costante", text(prima, R.id.txtDescrizione));
        assertEquals("20", text(prima, R.id.txtDurata));
        assertEquals("1", text(prima, R.id.txtLivello));
        assertEquals("w002", text(prima, R.id.txtCodice));
        // Bands from the default thresholds 106-142: 55% gives 125 +/- 6, 60% gives 127 +/- 6.
        ListView exercises = (ListView) prima.findViewById(R.id.listaesercizi);
        assertEquals(List.of("119", "121"), rows(exercises, R.id.ese_smin));
        assertEquals(List.of("131", "133"), rows(exercises, R.id.ese_smax));
        assertEquals(List.of("19.3", "21.0"), rows(exercises, R.id.ese_velocita));

        click(prima, R.id.button_avvia);
        Seconda sec = workout(prima);
        Bundle extras = sec.getIntent().getExtras();
        // Tipo 3 is the program start. Strumento 2 follows the bike button used here, and the
        // workout code is passed as "w002".
        assertEquals(3, extras.getInt("Tipo"));
        assertEquals(2, extras.getInt("Strumento"));
        assertEquals("w002", extras.getString("CodiceAllenamento"));
        // The 20-minute program gives a time bar of 1200 seconds.
        assertEquals(1200, ((ProgressBar) sec.findViewById(R.id.timebar)).getMax());
        assertEquals(View.VISIBLE, sec.findViewById(R.id.linearLayoutEse).getVisibility());
        // In a program the exercise panel shows and the speed plus button is hidden.
        assertEquals(View.INVISIBLE, sec.findViewById(R.id.bottone_piu).getVisibility());
    }

    @Test
    public void calendarStartReusesTodaysSession() throws Exception {
        // Planned for today as the calendar page stores it.
        RoadDatabase db = database();
        WorkoutStep planned = db.getWorkoutByCode("w003");
        Session today = Session.createEmpty();
        today.action = 3;
        today.duration = planned.duration;
        today.workoutId = planned.id;
        // Today's date at 12:00:00, in the default locale, as the string the calendar page stores.
        today.data = new SimpleDateFormat("yyyy-MM-dd 12:00:00", Locale.getDefault()).format(new Date());
        today.eventIdentifier = "1";
        // The row id of the planned session is kept to check that the workout reuses it.
        long id = db.insert("SESSIONE", today.toContentValues());
        db.close();

        Prima prima = trainingConfig(R.id.Cal_bRunR);
        // With a session planned for today, the calendar start is now enabled.
        assertTrue(prima.findViewById(R.id.all_bcalendario).isEnabled());
        click(prima, R.id.all_bcalendario);
        assertEquals(50, prima.screenState);
        assertEquals("Progressivo", text(prima, R.id.txtDescrizione));
        assertEquals("24", text(prima, R.id.txtDurata));
        assertEquals("w003", text(prima, R.id.txtCodice));
        assertEquals(3, ((ListView) prima.findViewById(R.id.listaesercizi)).getAdapter().getCount());

        click(prima, R.id.button_avvia);
        Seconda sec = workout(prima);
        Bundle extras = sec.getIntent().getExtras();
        // Tipo 4 is the calendar start. The planned row id is passed as "EventoAllenamento", and
        // Seconda's session takes that id.
        assertEquals(4, extras.getInt("Tipo"));
        assertEquals(id, extras.getLong("EventoAllenamento"));
        assertEquals(id, sec.session.sessionId);
        assertEquals(View.VISIBLE, sec.findViewById(R.id.linearLayoutEse).getVisibility());
        // 6.5 s of looper time stores 3 seconds, matching the timed test's 13.5 s for 10.
        idle(6500);
        db = database();
        assertEquals(3, db.getSessionById(id).seconds);
        // Only one session has seconds, so the workout updated the planned row instead of
        // inserting another.
        assertEquals(1, db.getSessionsWithSeconds().size());
        db.close();
    }

    /** w001 for running: 5 minutes at 50%, then 5 at 60% (speed 16 * 60 / 100). */
    static Seconda program() throws Exception {
        Prima prima = trainingConfig(R.id.Cal_bRunR);
        click(prima, R.id.all_bprogramma);
        ((ListView) prima.findViewById(R.id.listaprogrammiall)).performItemClick(null, 0, 0);
        idle(100);
        click(prima, R.id.button_avvia);
        return workout(prima);
    }

    @Test
    public void programAdvancesToItsSecondExerciseAndRecordsSamples() throws Exception {
        Seconda sec = program();
        idle(4500);
        // After the countdown, the first alarm gives 8.0 km/h, which is 16 * 50 / 100.
        assertEquals(List.of("Nuovo esercizio: velocità 8.0 km/h"), alarms(sec));
        // Half-second steps: one tick at most each, so the loop stops on the tick that advances.
        for (int i = 0; i < 700 && sec.currentIndex == 0; i++) {
            idle(500);
        }
        assertEquals(1, sec.currentIndex);
        // The switch happens at 300 seconds, the end of the first 5-minute exercise. The new alarm
        // gives 9.6 = 16 * 60 / 100.
        assertEquals(300, sec.session.seconds);
        assertEquals("Nuovo esercizio: velocità 9.6 km/h", alarms(sec).get(0));
        ListView exercises = (ListView) sec.findViewById(R.id.listaesercizi);
        // The current exercise's row is drawn with the darker_gray background.
        int highlight = ((ColorDrawable) exercises.getAdapter().getView(1, null, exercises).getBackground()).getColor();
        assertEquals(sec.getResources().getColor(android.R.color.darker_gray), highlight);

        RoadDatabase db = database();
        // A sample on the 7th tick, then every 6th: 49 by tick 300, a new LOG every 22 samples.
        assertEquals(49, db.getSessionLogDetails(sec.session.sessionId).size());
        assertEquals(3, db.getLogsBySession(sec.session.sessionId).size());
        Session row = db.getSessionById(sec.session.sessionId);
        db.close();
        assertEquals(300, row.seconds);
        // The heart rate was never changed from its starting 60, so min, average and max are all
        // 60.
        assertEquals(60.0, row.heartRateMin, 0.001);
        assertEquals(60.0, row.heartRateAvg, 0.001);
        assertEquals(60.0, row.heartRateMax, 0.001);
        assertTrue(row.speedMin > 0 && row.speedMin <= row.speedAvg && row.speedAvg <= row.speedMax);
        assertTrue(row.distance > 0);
    }

    /** Fifteen ticks at the given rate: the advice comes on the 15th. */
    static List<String> adviceAt(Seconda sec, int rate) {
        // onTick is called directly instead of idling the looper, so each call is exactly one tick
        // at the given rate.
        sec.setHeartRate(rate);
        for (int i = 0; i < 15; i++) {
            sec.onTick();
        }
        return alarms(sec);
    }

    @Test
    public void adviceFollowsTheHeartRateBand() throws Exception {
        Seconda sec = program();
        // 50% of 106-142 is 124 +/- 6: 118 to 130. The suggested speed (6.4 at start) moves by
        // (124 - rate) * 3 / 100; above 177 (fc) the advice is an alarm.
        assertEquals(List.of("Nuovo esercizio: mantieni il battito tra 118 e 130",
                "Rallenta: velocità 5.9 km/h"), adviceAt(sec, 140));
        // At 190 the change is -1.98, giving 3.94, and since that is above 177 the advice is the
        // alarm with "3.9".
        assertEquals(List.of("Frequenza cardiaca troppo alta! Rallenta a 3.9 km/h"), adviceAt(sec, 190));
        // At 100 the change is +0.72, giving 4.66, shown cut to "4.6".
        assertEquals(List.of("Accelera: velocità 4.6 km/h"), adviceAt(sec, 100));
        // 124 is the middle of the band, so fifteen ticks there give no advice.
        assertEquals(List.of(), adviceAt(sec, 124));
    }
}
