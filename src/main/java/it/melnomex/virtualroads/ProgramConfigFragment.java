/*
 * Shows the description, duration, level, code and exercise list of one training program read from
 * RoadDatabase, and routes its buttons to the hosting activity. onAttach keeps the activity as
 * host when it implements ProgramHostCallbacks. onCreateView reads the workout code and instrument
 * from the arguments, loads the workout and its exercises, fills the views and attaches the start,
 * prev, next and info listeners. Each of those listeners calls dispatchAction, which turns the
 * button code into host.onStart or host.onNavigate, so a host must have been found in onAttach
 * before any button is pressed.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import it.melnomex.virtualroads.adapter.ExerciseAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.WorkoutStep;

import java.util.ArrayList;

/**
 * Scheda di configurazione e avvio di un programma di allenamento.
 */
public class ProgramConfigFragment extends Fragment {

    /**
     * Shared instance from RoadDatabase.getInstance, opened in onCreateView before any query.
     */
    public RoadDatabase database;
    /**
     * Set only in onAttach, and only when the activity implements ProgramHostCallbacks;
     * dispatchAction calls it without a check.
     */
    private ProgramHostCallbacks host;

    /**
     * These five preference values are refilled by loadPreferences each time the view is created.
     */
    private String gender;
    private String level;
    private String heartRate;
    private String maxThreshold;
    private String minThreshold;

    /**
     * Reads five strings from the private preferences file named by preference_file_key; a missing
     * key yields the matching default string resource. It uses getActivity, so it must run while
     * the fragment is attached, as it does from onCreateView.
     */
    private void loadPreferences() {
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        String defaultValue = getResources().getString(R.string.sesso_default);
        gender = sharedPref.getString(getString(R.string.sesso_key), defaultValue);

        defaultValue = getResources().getString(R.string.livello_default);
        level = sharedPref.getString(getString(R.string.livello_key), defaultValue);

        defaultValue = getResources().getString(R.string.fc_default);
        heartRate = sharedPref.getString(getString(R.string.fc_key), defaultValue);

        defaultValue = getResources().getString(R.string.sogliamax_default);
        maxThreshold = sharedPref.getString(getString(R.string.sogliamax_key), defaultValue);

        defaultValue = getResources().getString(R.string.sogliamin_default);
        minThreshold = sharedPref.getString(getString(R.string.sogliamin_key), defaultValue);
    }

    /**
     * Maps a button code to a host call: "Avvia_Programma" starts with the same code, "Back" or
     * "Prev" start "DettaglioPercorso", and anything else is passed to onNavigate. Both arguments
     * to onStart are the empty string.
     */
    void dispatchAction(String action) {
        if (action.compareTo("Avvia_Programma") == 0) {
            // Avvia il programma di allenamento.
            host.onStart("Avvia_Programma", "");
        } else if (action.equals("Back") || action.equals("Prev")) {
            host.onStart("DettaglioPercorso", "");
        } else {
            // Reached by "Next" and "Info" from the listeners, which are forwarded unchanged.
            host.onNavigate(action);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.config_all_avviaprogramma, container, false);

        // Recupero dati
        getResources();
        // Arguments must be set with a "codice" string; getInt gives 0 when "strumento" is absent.
        Bundle myBundle = getArguments();

        String workout_id = myBundle.getString("codice");
        Integer workout_instumento = myBundle.getInt("strumento");

        // Recupero dati
        database = RoadDatabase.getInstance(getActivity());
        database.openDatabase();

        // Preferenze utente
        loadPreferences();

        // The workout and its exercises are both looked up by the same code string.
        WorkoutStep workout = database.getWorkoutByCode(workout_id);
        ArrayList exercises = database.getExercisesByWorkout(workout_id);

        TextView text = (TextView) rootView.findViewById(R.id.txtDescrizione);
        text.setText(workout.description);

        text = (TextView) rootView.findViewById(R.id.txtDurata);
        // The raw duration value; WorkoutFragment multiplies the same field by 60 to set its
        // progress maximum.
        text.setText(Integer.toString(workout.duration));

        // Conversione del livello di percorso in stringa.
        text = (TextView) rootView.findViewById(R.id.txtLivello);
        text.setText(Integer.toString(workout.level));

        text = (TextView) rootView.findViewById(R.id.txtCodice);
        text.setText(workout.code);

        // Visualizza la lista degli esercizi.
        ListView lista = (ListView) rootView.findViewById(R.id.listaesercizi);
        // This screen passes mode 1 to ExerciseAdapter, while WorkoutFragment passes 2 for cardio
        // and 0 otherwise.
        ExerciseAdapter adapter = new ExerciseAdapter(getActivity(), exercises, workout_instumento, 1);
        lista.setAdapter(adapter);

        // Pulsante Avvia
        Button bStart = (Button) rootView.findViewById(R.id.button_avvia);
        // Each button listener holds this fragment and calls dispatchAction with a fixed code.
        bStart.setOnClickListener(new ProgramStartClickListener(this));

        // Pulsante "Prev"
        ImageButton bPrev = (ImageButton) rootView.findViewById(R.id.bPrev);
        bPrev.setOnClickListener(new ProgramPrevClickListener(this));

        // Pulsante "Next"
        ImageButton bNext = (ImageButton) rootView.findViewById(R.id.bNext);
        bNext.setOnClickListener(new ProgramNextClickListener(this));

        // Pulsante info
        ImageButton bInfo = (ImageButton) rootView.findViewById(R.id.bInfo);
        bInfo.setOnClickListener(new ProgramInfoClickListener(this));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ProgramHostCallbacks) {
            host = (ProgramHostCallbacks) activity;
        }
    }
}
