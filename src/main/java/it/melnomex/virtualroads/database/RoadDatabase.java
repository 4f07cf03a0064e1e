/*
 * Wraps one SQLite database holding routes and their steps, workouts and their exercises, products
 * (Link rows), sessions and session logs. openDatabase must run first. It builds the file from a
 * bundled SQL script when the file is absent, and rebuilds the schema when the stored version is
 * not 4. It then fills DIRECTION, STEP, WORKOUT and EXERCISE from resource arrays. Reads go
 * through query methods that wrap a cursor in a row iterator, or in an empty iterator when the
 * connection is closed, and toList drains those iterators into lists. Most single-row and write
 * methods instead return -1, 0 or null when the connection is closed.
 */
package it.melnomex.virtualroads.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import it.melnomex.virtualroads.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class RoadDatabase {

    /**
     * Null until openDatabase succeeds. The other methods call isOpen on it directly, so
     * openDatabase must run on this instance before any of them.
     */
    private SQLiteDatabase database = null;
    /**
     * Application context, used for the database path, the raw SQL scripts and the resource
     * arrays.
     */
    private Context context = null;
    private static final String TAG = RoadDatabase.class.getName();

    private RoadDatabase(Context ctx) {
        this.context = ctx;
    }

    // creates a new instance bound to the application context
    public static synchronized RoadDatabase getInstance(Context context) {
        // Each call builds a separate object with its own unopened connection, so instances share
        // no state. Keeping the application context rather than the passed one means the object
        // does not hold the caller's activity or service.
        return new RoadDatabase(context.getApplicationContext());
    }

    // BEGIN UTILS

    public static ArrayList toList(Iterator itr) {
        // Copies the iterator's rows into a new list in iteration order. An iterator with no rows
        // gives an empty list, never null.
        ArrayList items = new ArrayList();
        while (itr.hasNext()) {
            items.add(itr.next());
        }
        return items;
    }

    // END UTILS

    public int updateSession(Session item) {
        // Returns the number of SESSIONE rows changed, 0 when no row has this id, or -1 when the
        // connection is closed. The id goes only into the filter, because Session.toContentValues
        // does not write _ID.
        int iRet = -1;
        if (database.isOpen()) {
            ContentValues values = item.toContentValues();
            String[] filter = new String[]{
                    String.valueOf(item.sessionId)
            };
            iRet = database.update("SESSIONE",
                    values,
                    "_ID = ?",
                    filter);
        }
        return iRet;
    }


    public int updateDirection(Route item) {
        // Same shape as updateSession, for DIRECTION keyed on the route's id: it returns the rows
        // changed, or -1 when closed.
        int iRet = -1;
        if (database.isOpen()) {
            ContentValues values = item.toContentValues();
            String[] filter = new String[]{
                    String.valueOf(item.id)
            };
            iRet = database.update("DIRECTION",
                    values,
                    "_ID = ?",
                    filter);
        }
        return iRet;
    }


    /**
     * whereClause is the WHERE clause; its ? placeholders are bound in order from filter.
     */
    public int update(String table, ContentValues values, String whereClause, String[] filter) {
        // -1 means the connection is closed, as opposed to 0 rows matched. A null whereClause
        // updates every row of the table.
        int iRet = -1;
        if (database.isOpen()) {
            iRet = database.update(table,
                    values,
                    whereClause,
                    filter);
        }
        return iRet;
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id. It is -1 both when the connection is closed and when
        // SQLiteDatabase.insert reports an error, so callers cannot tell the two apart.
        long id = -1;
        if (database.isOpen()) {
            id = database.insert(table, null, values);
        }
        return id;
    }

    public Route getDirectionByCode(String id) {
        Route direction = null;
        if (database.isOpen()) {
            String[] filter = new String[]{
                    id
            };
            // The cast relies on the connection having been opened with RouteCursorFactory in
            // openDatabase, which decides the cursor class of every query made on it.
            RouteCursor cur = (RouteCursor) database.query("DIRECTION",
                    null,
                    "CODE = ?",
                    filter,
                    null,
                    null,
                    null);
            // When several DIRECTION rows share a code, only the first match is used; with no
            // match the route stays null.
            if (cur.moveToFirst()) direction = cur.toRoute();

            // Closed here because the row is read within this method, unlike the query methods,
            // which hand their cursors to iterators.
            cur.close();
        }
        return direction;
    }

    public ArrayList getWorkoutsByLevel(int level) {
        ArrayList<WorkoutStep> list = null;
        if (database.isOpen()) {

            // Level 2 is bound as the string "2". Returns null when closed and an empty list when
            // no workout matches.
            String[] filter = new String[]{
                    Integer.toString(level)
            };

            Iterator itr = queryWorkouts("LEVEL = ?", filter);
            list = toList(itr);
        }
        return list;
    }

    public ArrayList getStepsByDirection(long direction) {
        // Has no isOpen check of its own. queryStepsByDirection falls back to an empty iterator,
        // so this returns an empty list rather than null when closed.
        return toList(queryStepsByDirection(direction));
    }

    public Iterator queryDirections(String query, String[] param) {
        // query and param go straight to SQLiteDatabase.query, so null for both selects every
        // DIRECTION row, as getAllDirections does. When closed, the empty iterator spares callers
        // a null check.
        Iterator itr = null;
        if (database.isOpen()) {
            Cursor cur = database.query("DIRECTION",
                    null, //All columns
                    query, //Where clause
                    param,
                    null,
                    null,
                    null
            );
            itr = new RouteCursorIterator(this, cur);
        } else
            itr = new EmptyRouteIterator(this);

        return itr;
    }

    public void openDatabase() {
        // Set only when the file was just built from the script, so the else branch below knows
        // the new tables are still empty.
        boolean clean = false;
        // Does nothing when the connection is already open, so repeated calls never repopulate.
        if (database == null || !database.isOpen()) {
            String sqliteName = "VirtualRoadDB";

            // The file is built from dbindex at version 4 only when it is absent. A script read
            // failure returns early and leaves the connection unset.
            if (!context.getDatabasePath(sqliteName).exists()) {
                try {
                    String script = SqlScriptReader.readRawResource(context, R.raw.dbindex);
                    DatabaseUtils.createDbFromSqlStatements(context, sqliteName, 4, script);
                    clean = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Error creating DB", e);
                    return;
                }
            }

            // This factory decides the cursor class of every query on the connection, and
            // getDirectionByCode casts its result on that basis.
            SQLiteDatabase.CursorFactory rcf = new RouteCursorFactory();

            database = context.openOrCreateDatabase(sqliteName,
                    SQLiteDatabase.OPEN_READWRITE,
                    rcf);

            // Any stored version other than 4 runs droptable and then dbindex, refills the tables
            // and only then calls setVersion(4). If a script cannot be read, the version stays
            // unchanged, so the next openDatabase tries again.
            if (database.getVersion() != 4) {
                try {
                    // execSQL runs one statement, so each script goes statement by statement.
                    for (int raw : new int[] {R.raw.droptable, R.raw.dbindex})
                        for (String statement : SqlScriptReader.readRawResource(context, raw).split(";\n"))
                            if (statement.trim().length() > 0) database.execSQL(statement);
                    populateDatabase();
                    database.setVersion(4);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Error updating DB", e);
                }
            } else {
                // When the version is already 4, the tables are filled only for a freshly created
                // file, so an existing file is not filled again.
                if (clean) {
                    populateDatabase();
                }
            }
        }
    }

    public WorkoutStep getWorkoutByCode(String workout_code) {
        WorkoutStep item = null;
        if (database.isOpen()) {
            try {

                String[] filter = new String[]{
                        workout_code
                };
                SQLiteDatabase.CursorFactory cf = new PlainCursorFactory();
                // Only the first WORKOUT row with the code is read. Any exception from the query
                // or from WorkoutStep.fromCursor is printed and yields null, the same result as no
                // match.
                Cursor cur = database.query("WORKOUT",
                        null,
                        "CODE = ?",
                        filter,
                        null,
                        null,
                        null);

                if (cur.moveToFirst())
                    item = WorkoutStep.fromCursor(cur);

                cur.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                item = null;
            }
        }
        return item;
    }


    public Iterator queryStepsByDirection(long directionId) {
        Iterator itr = null;

        if (database.isOpen()) {
            // STEP rows point to their route through DIRECTION, which holds the row id returned
            // when insertDirections inserted that route.
            String[] filter = new String[]{
                    String.valueOf(directionId)
            };

            Cursor cur = database.query("STEP",
                    null, //All columns
                    "DIRECTION = ?", //Where clause
                    filter,
                    null,
                    null,
                    null
            );
            itr = new SplitCursorIterator(this, cur);
        } else
            itr = new EmptySplitIterator(this);

        return itr;
    }

    public Iterator queryWorkouts(String query, String[] param) {
        Iterator itr = null;
        if (database.isOpen()) {
            // WORKOUT rows come back through a WorkoutStep iterator. A null query returns the
            // whole table.
            Cursor cur = database.query("WORKOUT",
                    null, //All columns
                    query, //Where clause
                    param,
                    null,
                    null,
                    null
            );
            itr = new WorkoutStepCursorIterator(this, cur);
        } else
            itr = new EmptyWorkoutStepIterator(this);

        return itr;
    }

    public void populateDatabase() {
        // Each insert method writes a parent row before its children (STEP, EXERCISE), so the
        // parent's id or code is known when the children are written.
        insertDirections();
        insertWorkouts();
    }

    public boolean hasProduct(int directionId) {
        boolean bRet = false;

        // Reads every PRODUCT row on each call.
        ArrayList<Link> array = getAllProducts();
        for (Link item : array) {
            // The non-short-circuit OR keeps scanning after a match without changing the result.
            // Example: with categories -1 and 3, directionId 3 gives true, but directionId -1
            // gives false, because negative categories never count.
            bRet = bRet | ((item.category >= 0) && (item.category == directionId));
        }

        return bRet;
    }

    public WorkoutStep getWorkoutById(long id) {
        WorkoutStep workout = null;
        if (database.isOpen()) {
            try {

                String[] filter = new String[]{
                        Long.toString(id)
                };
                SQLiteDatabase.CursorFactory cf = new PlainCursorFactory();
                // Same first-row-or-null pattern as getWorkoutByCode, matched on _ID instead of
                // CODE.
                Cursor cur = database.query("WORKOUT",
                        null,
                        "_ID = ?",
                        filter,
                        null,
                        null,
                        null);

                if (cur.moveToFirst())
                    workout = WorkoutStep.fromCursor(cur);

                cur.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                workout = null;
            }
        }
        return workout;
    }

    public ArrayList getExercisesByWorkout(String workout_code) {
        ArrayList<WorkoutSegment> list = null;
        if (database.isOpen()) {
            list = new ArrayList<>();
            String[] filter = new String[]{
                    workout_code
            };
            // EXERCISE rows are matched on the workout code string, the value insertWorkouts
            // passes last to WorkoutSegment.create, not on a numeric id.
            Iterator itr = queryExercises("WORKOUT = ?", filter);
            list = toList(itr);
        }
        return list;
    }

    public Iterator queryExercises(String query, String[] param) {
        Iterator itr = null;
        if (database.isOpen()) {
            Cursor cur = database.query("EXERCISE",
                    null,
                    query,
                    param,
                    null,
                    null,
                    null
            );
            itr = new WorkoutSegmentCursorIterator(this, cur);
        } else
            itr = new EmptyWorkoutSegmentIterator(this);

        return itr;
    }

    public void insertDirections() {
        long id = 0;
        // One Route is reused for every row. Each field set below is overwritten on every pass,
        // and the values are taken through toContentValues before each insert.
        Route dir = Route.create(0, "", "", "", "", "", 0);
        Resources res = context.getResources();

        // The arrays run in parallel: entry i of dir_code, dir_type, dir_name and dir_step
        // describe the same route, while dir_address holds two entries per route.
        String[] itrCodes = res.getStringArray(R.array.dir_code);
        int[] itrCategory = res.getIntArray(R.array.dir_category);
        String[] itrType = res.getStringArray(R.array.dir_type);
        String[] itrAddress = res.getStringArray(R.array.dir_address);
        String[] itrName = res.getStringArray(R.array.dir_name);
        String[] itrStep = res.getStringArray(R.array.dir_step);

        for (int i = 0; i < itrCodes.length; i++) {
            dir.name = itrName[i];
            // addresses are stored as start/end pairs
            dir.startAddress = itrAddress[i * 2];
            // Example: route 1 takes addresses 2 and 3 as its start and end.
            dir.endAddress = itrAddress[i * 2 + 1];
            dir.code = itrCodes[i];
            dir.type = itrType[i];
            // Every seeded route gets category 0 and a minimum count of 2.
            dir.category = 0;
            dir.setMinCount(2);
            ContentValues values = dir.toContentValues();
            // The new row id becomes the DIRECTION value of this route's STEP rows.
            id = database.insert("DIRECTION", "", values);

            // An empty dir_step entry means the route has no steps. Otherwise the entry names
            // another string array, which is looked up by name at run time.
            if (itrStep[i].length() > 0) {
                String ArrayName = "@array/" + itrStep[i];
                int arrayId = context.getResources().getIdentifier(ArrayName,
                        null,
                        context.getPackageName());

                // One Step is reused with its directionId fixed to the route's id; only url
                // changes per entry.
                Step step = Step.create(0, id, "");
                String[] itrSteps = res.getStringArray(arrayId);
                for (int j = 0; j < itrSteps.length; j++) {
                    // Every "_2" in the stored entry becomes "%2" before the insert.
                    step.url = itrSteps[j].replace("_2", "%2");
                    ContentValues values2 = step.toContentValues();

                    database.insert("STEP", null, values2);
                }
            }
        }
    }

    public Link getProductByCode(String product_code) {
        Link product = null;
        if (database.isOpen()) {
            try {

                String[] filter = new String[]{
                        product_code
                };
                SQLiteDatabase.CursorFactory cf = new PlainCursorFactory();
                Cursor cur = database.query("PRODUCT",
                        null,
                        "CODE = ?",
                        filter,
                        null,
                        null,
                        null);

                if (cur.moveToFirst())
                    product = Link.fromCursor(cur);

                cur.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                product = null;
            }
        }
        return product;
    }

    public ArrayList getSessionsById(long id) {
        ArrayList<Session> list = null;
        if (database.isOpen()) {

            String[] filter = new String[]{
                    Long.toString(id)
            };
            Iterator itr = querySessions("_ID = ?", filter);
            list = toList(itr);
        }
        return list;
    }


    public Iterator queryProducts(String query, String[] param) {
        Iterator itr = null;
        if (database.isOpen()) {
            Cursor cur = database.query("PRODUCT",
                    null,
                    query, //Where clause
                    param,
                    null,
                    null,
                    null
            );
            itr = new LinkCursorIterator(this, cur);
        } else
            itr = new EmptyLinkIterator(this);

        return itr;
    }

    public void insertWorkouts() {
        Resources res = context.getResources();
        // Each entry of lavori_lista is a workout code. Its parameters and exercises live in
        // arrays named lavoro_<code> and esercizi_<code>.
        String[] workoutList = res.getStringArray(R.array.lavori_lista);
        for (int i = 0; i < workoutList.length; i++) {
            String ArrayName = "@array/lavoro_" + workoutList[i];
            int arrayId = context.getResources().getIdentifier(ArrayName,
                    null,
                    context.getPackageName());

            // Positions 1, 3 and 5 of the parameter array give duration, level and name.
            // getIdentifier returns 0 for a missing array name, and getStringArray then throws.
            String[] workoutpara = res.getStringArray(arrayId);
            int level = Integer.parseInt(workoutpara[3]);
            int duration = Integer.parseInt(workoutpara[1]);
            String name = workoutpara[5];
            WorkoutStep workout = WorkoutStep.create(0, duration, level, workoutList[i], name);

            String eArrayName = "@array/esercizi_" + workoutList[i];
            int arrayId2 = context.getResources().getIdentifier(eArrayName,
                    null,
                    context.getPackageName());
            String[] esercizi = res.getStringArray(arrayId2);

            ContentValues values = workout.toContentValues();
            database.insert("WORKOUT", "", values);

            // Entry 0 of the exercise array is skipped. Each later entry holds three integers
            // joined by "_": for example, "3_60_80" passes 3, 60 and 80 as the second, fourth and
            // fifth arguments of WorkoutSegment.create, with the workout's duration third and its
            // code last. A non-numeric part throws NumberFormatException.
            for (int j = 1; j < esercizi.length; j++) {
                String[] item = esercizi[j].split("_");
                WorkoutSegment exer = WorkoutSegment.create(0, Integer.parseInt(item[0]), duration, Integer.parseInt(item[1]), Integer.parseInt(item[2]), workoutList[i]);
                ContentValues values2 = exer.toContentValues();
                database.insert("EXERCISE", "", values2);
            }
        }
    }

    public int deleteSession(long id) {
        int iRet = 0;
        if (database.isOpen()) {
            String[] filter = new String[]{
                    Long.toString(id)
            };
            // The session row goes first, but its LOG rows are read before they are deleted. The
            // log ids are needed to remove their LOGDETAIL rows, and deleting LOG first would lose
            // them.
            database.delete("SESSIONE",
                    "_ID = ?",
                    filter);


            ArrayList<SessionStats> logs = getLogsBySession(id);

            for (int i = 0; i < logs.size(); i++) {

                String[] subfilter = new String[]{
                        Long.toString(logs.get(i).id)
                };
                database.delete("LOGDETAIL",
                        "LOG = ?",
                        subfilter);

            }
            String[] subfilter = new String[]{
                    Long.toString(id)
            };
            // The return value counts deleted LOG rows, not sessions, so it is 0 for a session
            // that had no logs even though its SESSIONE row was removed.
            iRet = database.delete("LOG",
                    "SESSION = ?",
                    subfilter);
        }
        return iRet;
    }

    public int deleteProduct(String code) {
        int iRet = 0;
        if (database.isOpen()) {
            String[] filter = new String[]{
                    code
            };
            // Removes every PRODUCT row with this code and returns how many went. The result is 0
            // when closed or when none match.
            iRet = database.delete("PRODUCT",
                    "CODE = ?",
                    filter);
        }
        return iRet;
    }

    public ArrayList getAllDirections() {
        return toList(queryDirections(null, null));
    }

    public Iterator querySessions(String query, String[] param) {
        Iterator itr = null;
        if (database.isOpen()) {
            Cursor cur = database.query("SESSIONE",
                    null,
                    query, //Where clause
                    param,
                    null,
                    null,
                    null
            );
            itr = new SampleCursorIterator(this, cur);
        } else
            itr = new EmptySampleIterator(this);

        return itr;
    }

    public Session getSessionById(long id) {
        Session item = null;
        if (database.isOpen()) {
            try {

                String[] filter = new String[]{
                        Long.toString(id)
                };
                SQLiteDatabase.CursorFactory cf = new SqlCursorFactory();
                Cursor cur = database.query("SESSIONE",
                        null,
                        "_ID = ?",
                        filter,
                        null,
                        null,
                        null);

                if (cur.moveToFirst())
                    item = Session.fromCursor(cur);

                cur.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                item = null;
            }
        }
        return item;
    }

    public ArrayList getAllProducts() {
        ArrayList<Link> list = null;
        if (database.isOpen()) {
            // Null when closed; an empty list when the table has no rows.
            list = toList(queryProducts(null, null));
        }
        return list;
    }

    public Iterator queryLogDetails(String query, String[] param) {
        Iterator itr = null;
        if (database.isOpen()) {
            Cursor cur = database.query("LOGDETAIL",
                    null,
                    query, //Where clause
                    param,
                    null,
                    null,
                    null
            );
            itr = new LogSampleCursorIterator(this, cur);
        } else
            itr = new EmptyLogSampleIterator(this);

        return itr;
    }

    public ArrayList getSessionsWithSeconds() {
        ArrayList<Session> list = null;
        if (database.isOpen()) {

            // Keeps only sessions whose SECONDS value is above zero.
            String[] filter = new String[]{
                    "0"
            };
            Iterator itr = querySessions("SECONDS > ?", filter);
            list = toList(itr);
        }
        return list;
    }

    public ArrayList getLogDetails(long log) {
        ArrayList<LogSample> log_details = null;
        if (database.isOpen()) {

            String[] filter = new String[]{
                    Long.toString(log)
            };
            // All LOGDETAIL rows of one log, in query order. Null when closed.
            Iterator itr = queryLogDetails("LOG = ?", filter);
            log_details = toList(itr);
        }
        return log_details;
    }

    public Iterator queryLogs(String query, String[] param) {
        Iterator itr = null;
        if (database.isOpen()) {
            Cursor cur = database.query("LOG",
                    null,
                    query, //Where clause
                    param,
                    null,
                    null,
                    null
            );
            itr = new SessionStatsCursorIterator(this, cur);
        } else
            itr = new EmptySessionStatsIterator(this);

        return itr;
    }


    public ArrayList getTodaySessions() {
        ArrayList<Session> list = null;
        if (database.isOpen()) {
            // The pattern fixes the time at midnight, so this string marks the start of the
            // current local day. The comparison with DATA is textual, so it orders by time only
            // for DATA values in the same year-month-day layout.
            String today = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(new Date());
            // Sessions with an empty EVENTIDENTIFIER are left out. The date is written into the
            // SQL, so the param array stays empty.
            String query = "DATA > '" + today + "' AND EVENTIDENTIFIER != ''";
            String[] param = new String[]{
            };

            Iterator itr = querySessions(query, param);
            list = toList(itr);
        }
        return list;
    }


    public ArrayList getSessionLogDetails(long session) {
        ArrayList<LogSample> list_details = null;
        if (database.isOpen()) {

            String[] filter = new String[]{
                    Long.toString(session)
            };
            // Works in two steps: it reads the session's LOG rows, then appends the LOGDETAIL rows
            // of each log in log order. An open connection with no logs gives an empty list; a
            // closed one gives null.
            Iterator itr = queryLogs("SESSION = ?", filter);

            ArrayList<SessionStats> logs = toList(itr);
            list_details = new ArrayList<>();
            for (int i = 0; i < logs.size(); i++) {
                String[] subfilter = new String[]{
                        Long.toString(logs.get(i).id)
                };
                Iterator itr1 = queryLogDetails("LOG = ?", subfilter);
                list_details.addAll(toList(itr1));

            }
        }

        return list_details;
    }

    public Session getTodaySession() {
        Session item = null;
        if (database.isOpen()) {
            try {

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());
                Calendar c = Calendar.getInstance();
                // Calendar.add rolls over month and year ends, so the upper bound is always the
                // next midnight. Only the first matching row is returned.
                String today = dateFormat.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
                String tomorrow = dateFormat.format(c.getTime());

                String load = "DATA > '" + today + "' AND DATA < '" + tomorrow + "' AND EVENTIDENTIFIER != ''";
                SQLiteDatabase.CursorFactory cf = new SqlCursorFactory();
                Cursor cur = database.query("SESSIONE",
                        null,
                        load,
                        new String[]{
                        },
                        null,
                        null,
                        null);

                if (cur != null) {
                    if (cur.moveToFirst()) {
                        item = Session.fromCursor(cur);
                    }
                    cur.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                item = null;
            }
        }
        return item;
    }

    public ArrayList getLogsBySession(long session) {
        ArrayList<SessionStats> list = null;
        if (database.isOpen()) {
            String[] filter = new String[]{
                    Long.toString(session)
            };
            Iterator itr = queryLogs("SESSION = ?", filter);
            list = toList(itr);

        }
        return list;
    }

    public int deleteTodaySessions() {
        int iRet = 0;
        if (database.isOpen()) {
            String today = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(new Date());
            // Uses the same conditions as getTodaySessions, but with both values bound. There is
            // no upper date bound, so any DATA later than today's midnight string matches. Returns
            // the number of deleted rows.
            String[] param = new String[]{
                    today, ""
            };
            iRet = database.delete("SESSIONE",
                    "DATA > ? AND EVENTIDENTIFIER!= ?",
                    param);

        }
        return iRet;
    }


    public void close() {
        // Does nothing when the database was never opened or is already closed. A later
        // openDatabase reopens it, because that method checks isOpen.
        if (database != null && database.isOpen())
            database.close();
    }
}
