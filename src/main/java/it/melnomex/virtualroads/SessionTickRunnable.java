/*
 * Runs the workout's once-per-second tick. It advances the session clock, ends the activity when
 * time is up, and for types 3 and 4 steps through timed exercises, rescaling each one's speed.
 * Each tick then updates the workout screen. While ready holds, it records a sample, writes the
 * session row to the database and posts itself again one second later, so clearing ready or paused
 * stops the chain.
 */
package it.melnomex.virtualroads;

import android.content.ContentValues;

class SessionTickRunnable
  implements Runnable
{

  final Seconda session;

  SessionTickRunnable(Seconda workoutSession)
  {
    session = workoutSession;
  }

  public void run()
  {
    // alarmTicks cycles through 0 to 6; every seventh tick clears the alarms and starts the
    // count over.
    session.alarmTicks = session.alarmTicks + 1;
    if(session.alarmTicks == 7)
    {
      session.workoutFragment.clearAlarms();
      session.alarmTicks = 0;
    }
    // While paused is true, nothing happens and no next tick is posted.
    if(!session.paused)
    {
      session.session.incrementSeconds();
      if(session.session.isTimeReached())
      {
        session.ready = false;
        session.closeActivity();
      } else
      {
        if(session.type == 3 || session.type == 4)
        {
          session.announceChange = false;
          // The first segment is set up only on second 1 while startTime is still 0. Speed is
          // instrumentFactor * speed / 100, e.g. factor 50 and speed 20 give 10.
          if(session.startTime == 0L && session.session.seconds == 1L)
          {
            session.currentIndex = 0;
            session.currentExercise = session.exercises.get(session.currentIndex);
            session.speed = (session.instrumentFactor * session.currentExercise.speed) / 100F;
            session.currentExercise.speed = session.speed;
            String msg = String.format(session.getString(R.string.msg_cambioeserciziob),
                session.formatSpeed(session.speed));
            session.showMessage(msg, 1);
          }
          // Durations are in minutes: with duration 5 and startTime 120, the next segment starts
          // once seconds reaches 420.
          if(session.currentExercise.duration * 60 <= session.session.seconds - session.startTime)
          {
            session.currentIndex = session.currentIndex + 1;
            if(session.currentIndex < session.exercises.size())
            {
              session.startTime = session.session.seconds;
              session.currentExercise = session.exercises.get(session.currentIndex);
              session.speed = (session.instrumentFactor * session.currentExercise.speed) / 100F;
              session.announceChange = true;
              // With cardioEnabled set, announceChange stays true, so the speed below comes from
              // calculateFromExercise instead of the scaled value.
              if(session.announceChange && !session.cardioEnabled)
              {
                String msg = String.format(session.getString(R.string.msg_cambioeserciziob),
                    session.formatSpeed(session.speed));
                session.showMessage(msg, 1);
                session.announceChange = false;
              }
            } else
            {
              session.ready = false;
              session.closeActivity();
            }
          }
          if(session.announceChange)
            session.speed = session.session.calculateFromExercise(session.currentExercise);
        }
        session.onTick();
      }
      // The screen update runs on every unpaused tick, including one that just closed the
      // activity.
      double distanceCovered = session.workoutFragment.updateWorkout(session.session.seconds, session.session.duration, session.speed, session.currentIndex, session.heartRate);
      if(session.ready)
      {
        if(session.type == 3 || session.type == 4)
          session.recordSample(session.speed, session.heartRate, distanceCovered);
        String sids[] = new String[1];
        sids[0] = String.valueOf(session.session.sessionId);
        ContentValues vals = session.session.toContentValues();
        // Saves the whole session row, matched by its _ID, once per second.
        session.database.update("SESSIONE", vals, "_ID = ?", sids);
        // Only a ready tick schedules the next one through refreshHandler.
        session.refreshHandler.postDelayed(session.timerTask, 1000L);
      }
    }
  }
}
