/*
 * Lets the user choose a workout length in minutes and start a timed workout through the host
 * activity. The minutes field starts at 20 and is shared with the plus and minus listeners, which
 * change it and refresh minutesView themselves, so onCreateView must run before they are clicked.
 * The start, prev, next and info listeners call dispatchAction, which hands the code to the
 * TimerHostCallbacks host found in onAttach.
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
import android.widget.TextView;

/**
 * Scheda gestione del timer allenamento.
 */
public class TimerConfigFragment extends Fragment {
    /**
     * Package-visible so the plus and minus listeners can edit it; the minus listener keeps it at
     * 1 or more.
     */
    int minutes = 20;
    TextView minutesView;
    private TimerHostCallbacks host;

    /**
     * "Avvia_Tempo" starts with the current minutes as a decimal string, for example 20 becomes
     * "20". "Back" and "Prev" fall into an empty branch and reach no host call; other codes go to
     * onNavigate.
     */
    void dispatchAction(String action) {
        if (action.compareTo("Avvia_Tempo") == 0) {
            // Avvia l'allenamento a tempo.
            host.onStart("Avvia_Tempo", Integer.toString(minutes));
        } else if (action.equals("Back") || action.equals("Prev")) {

        } else {
            host.onNavigate(action);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.config_all_tempo, container, false);

        // Recupero dati
        getResources();

        // Visualizza i minuti di allenamento.
        minutesView = (TextView) rootView.findViewById(R.id.txt_minuti);
        // Shows the field's current value, which survives a view rebuild as long as this fragment
        // instance does.
        minutesView.setText(Integer.toString(minutes));

        // Activate Start
        Button startButton = (Button) rootView.findViewById(R.id.all_bavvia);
        startButton.setOnClickListener(new TimerStartClickListener(this));

        // Enable minus button
        Button minusButton = (Button) rootView.findViewById(R.id.all_bmeno);
        minusButton.setOnClickListener(new TimerMinusClickListener(this));

        // Enable plus button
        Button plusButton = (Button) rootView.findViewById(R.id.all_bpiu);
        plusButton.setOnClickListener(new TimerPlusClickListener(this));

        // Pulsante "Prev"
        ImageButton btnPrev = (ImageButton) rootView.findViewById(R.id.bPrev);
        btnPrev.setOnClickListener(new TimerPrevClickListener(this));

        // Pulsante "Next"
        ImageButton btnNext = (ImageButton) rootView.findViewById(R.id.bNext);
        btnNext.setOnClickListener(new TimerNextClickListener(this));

        // Pulsante info
        ImageButton btnInfo = (ImageButton) rootView.findViewById(R.id.bInfo);
        btnInfo.setOnClickListener(new TimerInfoClickListener(this));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without this interface host stays null, and dispatchAction calls it without a check.
        if (activity instanceof TimerHostCallbacks) {
            host = (TimerHostCallbacks) activity;
        }
    }
}
