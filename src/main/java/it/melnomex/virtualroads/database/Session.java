/*
 * Holds one SESSIONE row in memory. fromCursor reads the row by column name, and toContentValues
 * writes the same columns back for RoadDatabase's insert and update calls. The _ID column is read
 * into sessionId but never written, so updates find the row through a filter and inserts get a new
 * id. Besides the mapping, the object keeps a running seconds counter checked against secondsToGo,
 * and it formats speed, distance and times as zero-padded text.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Session {

    public int action;
    public int calories;
    public int activityType;
    public long duration;
    public long seconds;
    /**
     * A value of 0 means no limit for isTimeReached.
     */
    public long secondsToGo;
    public long sessionId;
    public String title;
    public double distance;
    public double speedAvg;
    public double speedMin;
    public double speedMax;
    public double heartRateAvg;
    public double heartRateMax;
    public double heartRateMin;
    public String eventIdentifier ;
    public long closedTime;
    public long dateStart;
    public long dateStop;
    /**
     * When empty, the DATA column is left out of toContentValues.
     */
    public String data;
    public long directionId;
    public long workoutId;

    private Session(long _id,
                    int action,
                    int activityType,
                    int calories,
                    long duration,
                    long seconds,
                    long secondsToGo,
                    long directionId,
                    long workoutId,
                    long closedTime,
                    long dateStart,
                    long dateStop,
                    double heartRateAvg,
                    double heartRateMax,
                    double heartRateMin,
                    double speedAvg,
                    double speedMax,
                    double speedMin,
                    String eventIdentifier,
                    String title,
                    double distance, String data){
        this.sessionId = _id;
        this.action= action;
        this.activityType= activityType;
        this.calories= calories;
        this.duration= duration;
        this.seconds= seconds;
        this.secondsToGo= secondsToGo;
        this.directionId= directionId;
        this.workoutId= workoutId;
        this.closedTime= closedTime;
        this.dateStart= dateStart;
        this.dateStop= dateStop;
        this.heartRateAvg= heartRateAvg;
        this.heartRateMax= heartRateMax;
        this.heartRateMin= heartRateMin;
        this.speedAvg= speedAvg;
        this.speedMax= speedMax;
        this.speedMin= speedMin;
        this.title = title;
        this.distance = distance;
        this.data = data;
        this.eventIdentifier = eventIdentifier;
    }

    public static Session createEmpty(){
        Time t = new Time();
        t.setToNow();

        // Every field is zero or empty except dateStart, which is the current time in epoch
        // milliseconds; toMillis(true) ignores the daylight-saving flag. The empty data string
        // keeps DATA out of toContentValues.
        return new Session(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, t.toMillis(true), 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "", "",0.0, "");
    }
    public static Session create(long _id,
                                 int action,
                                 int activityType,
                                 int calories,
                                 long duration,
                                 long seconds,
                                 long secondsToGo,
                                 long directionId,
                                 long workoutId,
                                 long closedTime,
                                 long dateStart,
                                 long dateStop,
                                 double heartRateAvg,
                                 double heartRateMax,
                                 double heartRateMin,
                                 double speedAvg,
                                 double speedMax,
                                 double speedMin,
                                 String eventIdentifier,
                                 String title, double distance, String data){

        // Arguments are positional and many share a type, so two swapped longs or doubles still
        // compile. Note that eventIdentifier, title, distance and data come last.
        return new Session(_id, action, activityType, calories, duration, seconds, secondsToGo, directionId, workoutId, closedTime, dateStart, dateStop, heartRateAvg, heartRateMax, heartRateMin, speedAvg, speedMax, speedMin, eventIdentifier, title, distance, data);
    }

    public static Session fromCursor(Cursor cursor) {
      // Column names differ from field names in places: HEARTRATEAVE and SPEEDAVE fill the
      // averages, CLOSED fills closedTime, and DIRECTION and WORKOUT fill the two ids.
      return Session.create(cursor.getLong(cursor.getColumnIndex("_ID")),
                            cursor.getInt(cursor.getColumnIndex("ACTION")),
              cursor.getInt(cursor.getColumnIndex("ACTIVITYTYPE")),
              cursor.getInt(cursor.getColumnIndex("CALORIES")),
              cursor.getInt(cursor.getColumnIndex("DURATION")),
              cursor.getInt(cursor.getColumnIndex("SECONDS")),
                            cursor.getInt(cursor.getColumnIndex("SECONDSTOGO")),
              cursor.getLong(cursor.getColumnIndex("DIRECTION")),
              cursor.getLong(cursor.getColumnIndex("WORKOUT")),
              cursor.getLong(cursor.getColumnIndex("CLOSED")),
              cursor.getLong(cursor.getColumnIndex("DATESTART")),
              cursor.getLong(cursor.getColumnIndex("DATESTOP")),
              cursor.getDouble(cursor.getColumnIndex("HEARTRATEAVE")),
              cursor.getDouble(cursor.getColumnIndex("HEARTRATEMAX")),
              cursor.getDouble(cursor.getColumnIndex("HEARTRATEMIN")),
              cursor.getDouble(cursor.getColumnIndex("SPEEDAVE")),
              cursor.getDouble(cursor.getColumnIndex("SPEEDMAX")),
              cursor.getDouble(cursor.getColumnIndex("SPEEDMIN")),
              cursor.getString(cursor.getColumnIndex("EVENTIDENTIFIER")),
              cursor.getString(cursor.getColumnIndex("TITLE")),
              cursor.getDouble(cursor.getColumnIndex("DISTANCE")),
              cursor.getString(cursor.getColumnIndex("DATA")));
    }

    // speed for an exercise given as a percentage of the maximum speed
    public float calculateFromExercise(WorkoutSegment item) {

        // Example: speedMax 20.0 and a segment speed of 75 give 15.0.
        return (float) (speedMax * item.speed / 100.0);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // _ID is not put, so sessionId never changes the row key.
        values.put("ACTION", action);
        values.put("ACTIVITYTYPE", activityType);
        values.put("CALORIES", calories);
        values.put("DURATION", duration);
        values.put("SECONDS", seconds);
        values.put("SECONDSTOGO", secondsToGo);
        values.put("DIRECTION", directionId);
        values.put("WORKOUT", workoutId);
        values.put("CLOSED", closedTime);
        values.put("DATESTART", dateStart);
        values.put("DATESTOP", dateStop);
        values.put("HEARTRATEAVE", heartRateAvg);
        values.put("HEARTRATEMAX", heartRateMax);
        values.put("HEARTRATEMIN", heartRateMin);
        values.put("SPEEDAVE", speedAvg);
        values.put("SPEEDMAX", speedMax);
        values.put("SPEEDMIN", speedMin);
        values.put("EVENTIDENTIFIER", eventIdentifier);
        values.put("TITLE", title);
        values.put("DISTANCE", distance);
        // An empty data string omits DATA entirely, which leaves that column untouched on update.
        if( data.length() > 0 )
            values.put("DATA", data);

        return values;
    }

    public long incrementSeconds(){
        // Returns the counter after the increment.
        seconds++;

        return seconds;
    }

    public Boolean isTimeReached(){
        boolean bRet = false;

        // The comparison is strictly greater: with secondsToGo 60 the limit is reached at seconds
        // 61, not 60. A secondsToGo of 0 never reports reached.
        if( (secondsToGo != 0) && (seconds > secondsToGo) ){
            bRet = true;
        }

        return bRet;
    }

    public String formatSpeedAvg(){
        // The integer part is padded to two digits and one decimal is truncated rather than
        // rounded: 7.86 gives "07.8".
        return String.format("%02d.%01d", (int)speedAvg, (int)((speedAvg-(int)speedAvg)*10));
    }

    public String formatDistance(){
        // Two decimals, truncated: 3.456 gives "03.45".
        return String.format("%02d.%02d", (int)distance, (int)((distance-(int)distance)*100));
    }

    public String formatDuration(){
        String str_time = "";
        String format = "";

        // duration is split as a count of seconds: 3725 gives h 1, m 2, s 5 and "01:02:05". Under
        // an hour the hours field is dropped, so 125 gives "02:05".
        int s =  (int)(duration % 60);
        int m = (int)((duration - s) /60) % 60;
        int h = (int)((duration - s) /3600);


        if( h == 0 ){
            format = "%02d:%02d";
            str_time = String.format(format, m, s);
        } else {
            format = "%02d:%02d:%02d";
            str_time = String.format(format, h, m, s);
        }

        return str_time;
    }
    public String formatSeconds(){
        String str_time = "";
        String format = "";

        // Same layout as formatDuration, for seconds; the list row must not change the session.

        int s =  (int)(seconds % 60);
        int m = (int)((seconds - s) /60) % 60;
        int h = (int)((seconds - s) /3600);


        // Example: 59 seconds gives "00:59", and 3600 gives "01:00:00".
        if( h == 0 ){
            format = "%02d:%02d";
            str_time = String.format(format, m, s);
        } else {
            format = "%02d:%02d:%02d";
            str_time = String.format(format, h, m, s);
        }

        return str_time;
    }
}
