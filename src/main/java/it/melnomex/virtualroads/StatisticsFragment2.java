/*
 * Shows one recorded session. onCreateView parses the "codice" argument as a session id and loads
 * the session, its per-session stats and its detailed log samples from RoadDatabase. It then fills
 * the date, activity icon, duration, distance, speed and heart-rate fields. loadChart draws the
 * chart from the shared mode field, which ChartTypeListener and ChartDetailListener change.
 * DescriptionEditListener and StatisticsDeleteListener use db and session directly, and navigation
 * goes through navigate to the StatisticsNavigator captured in onAttach.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import it.melnomex.virtualroads.database.LogSample;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.SessionStats;
import it.melnomex.virtualroads.util.ChartAdapter;
import it.melnomex.virtualroads.util.ChartEntry;
import it.melnomex.virtualroads.util.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatisticsFragment2 extends Fragment {

    private StatisticsNavigator host;
    /**
     * Public because the listeners open, update and close the database through this reference.
     */
    public RoadDatabase db;
    /**
     * Rows from getLogsBySession, drawn in chart modes 0 and 1.
     */
    private ArrayList<SessionStats> sessions;
    /**
     * Rows from getSessionLogDetails, drawn in chart modes 2 and 3.
     */
    private ArrayList<LogSample> samples;
    /**
     * Package-visible so the listeners can rename or delete it. It holds the first entry returned
     * by getSessionsById.
     */
    Session session;
    private Context context;
    private HorizontalListView chartView;
    /**
     * The raw "codice" string, kept so navigate can pass it back to onStart.
     */
    private String code;
    /**
     * Chart selector from 0 to 3. The value-2 bit picks samples over session stats, and the
     * value-1 bit picks heart rate over speed, so 3 charts sample heart rate.
     */
    int mode;

    /**
     * "Statistiche" reopens the statistics screen with the same code; any other action goes to
     * onNavigate. host is called directly, so onAttach must have found a StatisticsNavigator.
     */
    void navigate(String action) {
        if (action.compareTo("Statistiche") == 0) {
            host.onStart("Statistiche",code);
        } else {
            host.onNavigate(action);
        }
    }

    // Modes 0 and 1 chart the session statistics, modes 2 and 3 the detailed samples.
    void loadChart(int type) {
        // Starts empty, so if the chosen list is null the length stays 0 and the current adapter
        // is kept.
        ChartEntry[] entries = new ChartEntry[0];

        // Largest y value plotted, passed to ChartAdapter. Because it starts at 0.0, a list with
        // no positive values leaves it at 0.
        double maxy=0.0;
        // Stored here so the switch listeners, which adjust mode, start from the chart just drawn.
        mode = type;

        // Any type above 1 takes the samples branch. Inside it, every value except 2 charts heart
        // rate, so type 5 would act like 3.
        if (type <= 1) {

            if (sessions != null) {
                entries = new ChartEntry[sessions.size()];
                for (int i=0; i<sessions.size(); i++){
                    if (type==0) {
                        // Each ChartEntry takes the y value first and the elapsed seconds second.
                        entries[i] = new ChartEntry(sessions.get(i).speedMax, sessions.get(i).seconds);
                        if (sessions.get(i).speedMax>maxy) maxy=sessions.get(i).speedMax;
                    }
                    else {
                        entries[i] = new ChartEntry(sessions.get(i).heartRateMax, sessions.get(i).seconds);
                        if (sessions.get(i).heartRateMax>maxy) maxy=sessions.get(i).heartRateMax;
                    }
                }
            }
        } else {
            if (samples != null) {
                entries = new ChartEntry[samples.size()];
                for (int i=0; i<samples.size(); i++){
                    if (type==2)   {
                        entries[i] = new ChartEntry(samples.get(i).speed , samples.get(i).seconds);
                        if (samples.get(i).speed>maxy) maxy=samples.get(i).speed;
                    }
                    else {
                        entries[i] = new ChartEntry(samples.get(i).heartRate , samples.get(i).seconds);
                        if (samples.get(i).heartRate>maxy) maxy=samples.get(i).heartRate;
                    }
                }
            }
        }
        // An empty result keeps the previous chart on screen instead of clearing it.
        if(entries.length>0) {
            chartView.setAdapter(new ChartAdapter(context, entries,maxy));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View current = inflater.inflate(R.layout.statistica_det, container, false);

        getResources();
        Bundle arguments = getArguments();
        // Must be a decimal session id, since Long.parseLong below throws NumberFormatException
        // for anything else. The same string is parsed three times.
        code = arguments.getString("codice");

        context = current.getContext();

        db = RoadDatabase.getInstance(context);

        db.openDatabase();

        ArrayList<Session> sg = db.getSessionsById(Long.parseLong(code));

        // Assumes the query found at least one session; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        session = sg.get(0);

        sessions = db.getLogsBySession(Long.parseLong(code));

        samples = db.getSessionLogDetails(Long.parseLong(code));

        // All three queries finish before the close, and the code below uses only the objects they
        // returned.
        db.close();

        Calendar cal = Calendar.getInstance();

        // dateStart is treated as epoch milliseconds and is formatted in the device's default time
        // zone.
        cal.setTimeInMillis(session.dateStart);

        // Day/month followed by 24-hour time, with no year shown.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

        Date d = cal.getTime();
        String date = sdfDate.format(d);
        String time = sdfTime.format(d);

        EditText title = (EditText) current.findViewById(R.id.stat_descrizione);
        title.setText(session.title);
        title.setOnEditorActionListener(new  DescriptionEditListener(this));


        TextView dat = (TextView) current.findViewById(R.id.stat_data);
        dat.setText(date + " "+time);
        ImageView im = (ImageView) current.findViewById(R.id.statitem_attivita);

        // Uses the same icon mapping as the calendar screen: 1 run, 2 bike, 3 stairs, and other
        // values keep the layout default.
        switch (session.action) {
            case 1: {
                im.setImageResource(R.drawable.run);
                break;
            }
            case 2: {
                im.setImageResource(R.drawable.bike);
                break;
            }
            case 3: {
                im.setImageResource(R.drawable.stairs);
                break;
            }

        }

        TextView ti = (TextView) current.findViewById(R.id.statitem_tempo);
        ti.setText(session.formatDuration());
        TextView dis = (TextView) current.findViewById(R.id.statitem_distanza);
        dis.setText(session.formatDistance());

        TextView vma = (TextView) current.findViewById(R.id.statitem_vmax);
        vma.setText(formatSpeed(session.speedMax));

        TextView vme = (TextView) current.findViewById(R.id.statitem_vmedia);
        vme.setText(formatSpeed(session.speedAvg));

        TextView vmi = (TextView) current.findViewById(R.id.statitem_vmin);
        vmi.setText(formatSpeed(session.speedMin));

        TextView cma = (TextView) current.findViewById(R.id.statitem_cmax);
        cma.setText(formatHeartRate(session.heartRateMax));

        TextView cme = (TextView) current.findViewById(R.id.statitem_cmedia);
        cme.setText(formatHeartRate(session.heartRateAvg));

        TextView cmi = (TextView) current.findViewById(R.id.statitem_cmin);
        cmi.setText(formatHeartRate(session.heartRateMin));

        chartView =  (HorizontalListView) current.findViewById(R.id.Hview);

        // Draws the speed chart of the per-session stats first, which matches swChart being set
        // unchecked below.
        loadChart(0);

        ImageButton bPrev = (ImageButton) current.findViewById(R.id.bPrev);
        bPrev.setOnClickListener(new StatisticsPrevListener(this));

        ImageButton bNext = (ImageButton) current.findViewById(R.id.bNext);
        bNext.setOnClickListener(new StatisticsNextListener(this));

        ImageButton bInfo = (ImageButton) current.findViewById(R.id.bInfo);
        bInfo.setOnClickListener(new StatisticsInfoListener(this));

        ImageButton bDelete = (ImageButton) current.findViewById(R.id.bsesDelete);
        bDelete.setOnClickListener(new StatisticsDeleteListener(this));

        Switch swChart = (Switch) current.findViewById(R.id.swTipoGrafico);
        // Called before the listener is attached, so this call does not trigger ChartTypeListener.
        swChart.setChecked(false);
        swChart.setOnCheckedChangeListener(new ChartTypeListener(this));

        Switch swDett = (Switch) current.findViewById(R.id.swDettGrafico);
        swDett.setOnCheckedChangeListener(new ChartDetailListener(this));

        return current;
    }
    /**
     * Zero-pads the integer part to two digits and appends the first decimal digit, truncated
     * rather than rounded. For example, 7.86 gives "07.8" and 123.4 gives "123.4".
     */
    public String formatSpeed(double speed) {
        return String.format("%02d.%01d", (int)speed, (int)((speed-(int)speed) * 10.0));
    }
    /**
     * Same two-digit, one-truncated-decimal format as formatSpeed, used for heart rate.
     */
    public String formatHeartRate(double p) {
        return String.format("%02d.%01d", (int)p, (int)((p-(int)p) * 10.0));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity is not a StatisticsNavigator, host stays null, and navigate uses it
        // without a check.
        if (activity instanceof StatisticsNavigator)
            this.host = (StatisticsNavigator) activity;
    }
}
