/*
 * Checks RoadDatabase under Robolectric on a fresh app database. The first open builds the schema
 * and seeds routes, steps, workouts and exercises, and reads return the seeded rows. A reopen does
 * not seed twice, and a file marked with an older schema version is rebuilt from scratch.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.Step;
import it.melnomex.virtualroads.database.WorkoutSegment;
import it.melnomex.virtualroads.database.WorkoutStep;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void freshOpenBuildsTheSchemaAndSeedsFromTheArrays() {
        RoadDatabase db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();

        ArrayList routes = db.getAllDirections();
        // The seed holds two routes, and route 00001 has four steps.
        assertEquals(2, routes.size());
        Route first = db.getDirectionByCode("00001");
        assertEquals("Milano centro", first.name);
        assertEquals("45.4642,9.1900", first.startAddress);
        // An unknown code gives null rather than an exception.
        assertNull(db.getDirectionByCode("99999"));
        ArrayList steps = db.getStepsByDirection(first.id);
        assertEquals(4, steps.size());
        // "_2C" in the array becomes the encoded comma "%2C".
        assertTrue(((Step) steps.get(0)).url.contains("%2C"));

        // Level 1 has two workouts, and w003 belongs to level 2 with duration 24.
        assertEquals(2, db.getWorkoutsByLevel(1).size());
        WorkoutStep workout = db.getWorkoutByCode("w003");
        assertEquals(2, workout.level);
        assertEquals(24, workout.duration);
        ArrayList exercises = db.getExercisesByWorkout("w003");
        assertEquals(3, exercises.size());
        // Index 1 is the second of w003's three exercises as the query returns them.
        WorkoutSegment exercise = (WorkoutSegment) exercises.get(1);
        assertEquals(8, exercise.duration);
        assertEquals(70, exercise.heartRatePercent);
        // A fractional speed comes back whole from the database.
        db.insert("EXERCISE", WorkoutSegment.create(0, 5, 24, 60, 62.5f, "w003").toContentValues());
        // The inserted row comes back fourth, after the three seeded ones.
        assertEquals(62.5f, ((WorkoutSegment) db.getExercisesByWorkout("w003").get(3)).speed, 0f);

        // A second open of the existing file does not seed again.
        db.close();
        // A fresh getInstance after close reopens the same file.
        db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();
        assertEquals(2, db.getAllDirections().size());
        db.close();
    }

    @Test
    public void anOlderVersionIsDroppedRebuiltAndSeededOnce() {
        RoadDatabase db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();
        // A session row is stored so that the rebuild's drop can be seen later.
        db.insert("SESSIONE", Session.createEmpty().toContentValues());
        db.close();
        String path = RuntimeEnvironment.getApplication().getDatabasePath("VirtualRoadDB").getPath();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Version 3 is below the schema version 4, so the next open takes the upgrade path.
        file.setVersion(3);
        file.close();

        db.openDatabase();
        db.close();
        file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // After the upgrade the file is at version 4, SESSIONE is empty again, and DIRECTION and
        // WORKOUT hold one seed (2 and 4 rows), not two.
        assertEquals(4, file.getVersion());
        assertEquals(0, DatabaseUtils.queryNumEntries(file, "SESSIONE"));
        assertEquals(2, DatabaseUtils.queryNumEntries(file, "DIRECTION"));
        assertEquals(4, DatabaseUtils.queryNumEntries(file, "WORKOUT"));
        file.close();
    }
}
