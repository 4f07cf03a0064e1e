/*
 * Builds a list screen of workout programs filtered by the user's saved level, and sends its row
 * taps and buttons on to the host activity. The view setup reads the level from shared
 * preferences, loads the matching workouts from RoadDatabase into programs, and shows them through
 * a WorkAdapter. A row tap goes through ProgramClickListener, which sets selectedProgram and calls
 * openScreen. openScreen turns a screen code into a call on navigator, which onAttach sets from
 * the host activity.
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
import android.widget.ImageButton;
import android.widget.ListView;

import it.melnomex.virtualroads.adapter.WorkAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;

import java.util.ArrayList;
import java.util.Arrays;

public class ProgramListFragment extends Fragment
{
    /**
     * Set in onAttach only when the host activity implements ConfigCallbacks, and every call in
     * openScreen goes through it.
     */
    private ConfigCallbacks navigator;
    public RoadDatabase database;
    /**
     * Raw list of WorkoutStep rows. ProgramClickListener indexes it by the tapped position, so it
     * must keep the same order as the adapter's data.
     */
    ArrayList programs;
    private WorkAdapter adapter;
    /**
     * Code of the last tapped program, passed as the parameter when Programma_Dett is started.
     */
    String selectedProgram;

    public ProgramListFragment()
    {
    }

    /**
     * The start-program code starts Programma_Dett with selectedProgram, and Back and Prev both
     * start DettaglioPercorso with an empty parameter. Any other code is passed unchanged to
     * onNavigate.
     */
    void openScreen(String screenCode)
    {
        if(screenCode.compareTo("Avvia_Programma") == 0)
        {
            navigator.onStart("Programma_Dett", selectedProgram);
        }
        else if(screenCode.equals("Back") || screenCode.equals("Prev"))
        {
            navigator.onStart("DettaglioPercorso", "");
        }
        else
        {
            navigator.onNavigate(screenCode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.config_all_programma, container, false);

        getResources();
        rootView.getContext();

        database = RoadDatabase.getInstance(getActivity());
        database.openDatabase();

        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String[] listaLivello = getResources().getStringArray(R.array.livello_array);
        String livelloDefault = getResources().getString(R.string.livello_default);

        String livelloPreference = sharedPref.getString(getString(R.string.livello_key),livelloDefault);
        // Turns the saved level into a 1-based position in livello_array, so the second entry
        // gives 2. A saved value that is not in the array makes indexOf return -1, which gives 0.
        int privilegioIdx = Arrays.asList(listaLivello).indexOf(livelloPreference) + 1;

        programs = database.getWorkoutsByLevel(privilegioIdx);

        ListView lv = (ListView) rootView.findViewById(R.id.listaprogrammiall);

        adapter = new WorkAdapter(getActivity(), programs);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ProgramClickListener(this));

        ImageButton bt;
        bt = (ImageButton) rootView.findViewById(R.id.bPrev);
        bt.setOnClickListener(
            new ProgramFragmentPrevListener(this)
        );
        bt = (ImageButton) rootView.findViewById(R.id.bNext);
        bt.setOnClickListener(
            new ProgramFragmentNextListener(this)
        );
        bt = (ImageButton) rootView.findViewById(R.id.bInfo);
        bt.setOnClickListener(new ProgramFragmentInfoListener(this));


        return rootView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        if(activity instanceof ConfigCallbacks)
        {
            navigator = (ConfigCallbacks) activity;
        }
    }
}
