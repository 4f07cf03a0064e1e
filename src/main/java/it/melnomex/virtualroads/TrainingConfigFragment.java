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
     * Next and Info go to onNavigate. Back and Prev restart DettaglioPercorso with an empty
     * config. All_Calendario passes selectedEventId. Any other state passes defaultConfig, e.g.
     * "20".
     */
    void navigate(String str) {
        if (str.compareTo("Next") == 0) {
            this.navigator.onNavigate(str);
        } else if (str.equals("Back") || str.equals("Prev")) {
            this.navigator.onStart("DettaglioPercorso", "");
        } else if (str.equals("Info")) {
            this.navigator.onNavigate(str);
        } else if (str.equals("All_Calendario")) {
            this.navigator.onStart(str, Long.toString(this.selectedEventId));
        } else {
            this.navigator.onStart(str, Integer.toString(this.defaultConfig));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.config_allenamento, viewGroup, false);
        getResources();
        ((Button) inflate.findViewById(R.id.all_blibero)).setOnClickListener(new FreeModeClickListener(this));
        ((Button) inflate.findViewById(R.id.all_batempo)).setOnClickListener(new TimeModeClickListener(this));
        ((Button) inflate.findViewById(R.id.all_bprogramma)).setOnClickListener(new ProgramModeClickListener(this));
        // The database is opened only for this one read and closed before the view is returned.
        RoadDatabase instance = RoadDatabase.getInstance(getActivity());
        instance.openDatabase();
        this.todayEvent = instance.getTodaySession();
        instance.close();
        Button button = (Button) inflate.findViewById(R.id.all_bcalendario);
        // With no session today, the calendar button stays disabled and gets no listener.
        if (this.todayEvent == null) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
            button.setOnClickListener(new CalendarClickListener(this));
        }
        ((ImageButton) inflate.findViewById(R.id.bPrev)).setOnClickListener(new PrevClickListener(this));
        ((ImageButton) inflate.findViewById(R.id.bNext)).setOnClickListener(new NextClickListener(this));
        ((ImageButton) inflate.findViewById(R.id.bInfo)).setOnClickListener(new InfoClickListener(this));
        return inflate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement TrainingNavigator; otherwise navigator stays null and navigate
        // fails.
        if (activity instanceof TrainingNavigator) {
            this.navigator = (TrainingNavigator) activity;
        }
    }
}
