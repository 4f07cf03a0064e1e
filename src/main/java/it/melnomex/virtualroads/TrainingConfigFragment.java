/*
 * Training setup screen with three mode buttons, a calendar button tied to today's session, and
 * prev, next and info buttons. Every button is routed through navigate to the host's
 * TrainingNavigator. onCreateView reads today's session from RoadDatabase once, and the calendar
 * listener later relies on that cached todayEvent and on selectedEventId.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Session;

public class TrainingConfigFragment extends Fragment {
    Session todayEvent;
    private TrainingNavigator navigator;
    private int defaultConfig = 20;
    long selectedEventId;

    /**
     * Actions are told apart by string. "Next" and "Info" go to onNavigate, while "Back" and
     * "Prev" restart at "DettaglioPercorso" with an empty config. "All_Calendario" passes the
     * selected session id, and any other string, such as "All_Tempo", starts with defaultConfig,
     * giving "20".
     */
    void navigate(String action) {
        if (action.compareTo("Next") == 0) {
            this.navigator.onNavigate(action);
        } else if (action.equals("Back") || action.equals("Prev")) {
            this.navigator.onStart("DettaglioPercorso", "");
        } else if (action.equals("Info")) {
            this.navigator.onNavigate(action);
        } else if (action.equals("All_Calendario")) {
            this.navigator.onStart(action, Long.toString(this.selectedEventId));
        } else {
            this.navigator.onStart(action, Integer.toString(this.defaultConfig));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.config_allenamento, container, false);
        getResources();
        ((Button) rootView.findViewById(R.id.all_blibero)).setOnClickListener(new FreeModeClickListener(this));
        ((Button) rootView.findViewById(R.id.all_batempo)).setOnClickListener(new TimeModeClickListener(this));
        ((Button) rootView.findViewById(R.id.all_bprogramma)).setOnClickListener(new ProgramModeClickListener(this));
        // The database is opened only for this one query and closed right after it.
        RoadDatabase database = RoadDatabase.getInstance(getActivity());
        database.openDatabase();
        this.todayEvent = database.getTodaySession();
        database.close();
        Button button = (Button) rootView.findViewById(R.id.all_bcalendario);
        // Without a session the button is disabled and gets no listener.
        if (this.todayEvent == null) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
            button.setOnClickListener(new CalendarClickListener(this));
        }
        ((ImageButton) rootView.findViewById(R.id.bPrev)).setOnClickListener(new PrevClickListener(this));
        ((ImageButton) rootView.findViewById(R.id.bNext)).setOnClickListener(new NextClickListener(this));
        ((ImageButton) rootView.findViewById(R.id.bInfo)).setOnClickListener(new InfoClickListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The navigator stays null for a host that is not a TrainingNavigator, so navigate
        // requires such a host.
        if (activity instanceof TrainingNavigator) {
            this.navigator = (TrainingNavigator) activity;
        }
    }
}
