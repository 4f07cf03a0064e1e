package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;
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
        assertEquals(2, routes.size());
        Route first = db.getDirectionByCode("00001");
        assertEquals("Milano centro", first.name);
        assertEquals("45.4642,9.1900", first.startAddress);
        ArrayList steps = db.getStepsByDirection(first.id);
        assertEquals(4, steps.size());
        // "_2C" in the array becomes the encoded comma "%2C".
        assertTrue(((Step) steps.get(0)).url.contains("%2C"));

        assertEquals(2, db.getWorkoutsByLevel(1).size());
        WorkoutStep workout = db.getWorkoutByCode("w003");
        assertEquals(2, workout.level);
        assertEquals(24, workout.duration);
        ArrayList exercises = db.getExercisesByWorkout("w003");
        assertEquals(3, exercises.size());
        WorkoutSegment exercise = (WorkoutSegment) exercises.get(1);
        assertEquals(8, exercise.duration);
        assertEquals(70, exercise.heartRatePercent);

        // A second open of the existing file does not seed again.
        db.close();
        db = RoadDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.openDatabase();
        assertEquals(2, db.getAllDirections().size());
        db.close();
    }
}
