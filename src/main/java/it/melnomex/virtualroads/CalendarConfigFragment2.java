/*
 * Shows the workout step behind one stored session. onCreateView reads the "sesId" argument and
 * loads the session, its workout step and that step's exercises from RoadDatabase. It then fills
 * the exercise list, an activity icon and the duration, code and description text. Every button
 * calls navigate, which forwards to the ConfigNavigator stored by onAttach. The "Avvia_Calendario"
 * branch reads session, so onCreateView must have run first.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.melnomex.virtualroads.adapter.ExerciseAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.WorkoutStep;

import java.util.ArrayList;

public class CalendarConfigFragment2 extends Fragment {
    /**
     * Set only when the attaching activity implements ConfigNavigator. Otherwise it stays null and
     * navigate ignores every action.
     */
    private ConfigNavigator host;
    private Session session;
    /**
     * "Avvia_Calendario" passes the session id as a decimal string. "Back" and "Prev" both open
     * "DettaglioPercorso" with an empty id. Any other action, such as "Next" or "Info", goes to
     * onNavigate unchanged.
     */
    void navigate(String action) {
        if (host != null) {
            if (action.compareTo("Avvia_Calendario")==0)
                host.onStart("Avvia_Calendario",Long.toString(session.sessionId));
            else
            if (action.equals("Back")||action.equals("Prev"))
                host.onStart("DettaglioPercorso","");
            else
                host.onNavigate(action);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View current = inflater.inflate(R.layout.config_all_calendario, container, false);
        getResources();
        Button buttonAvvia = (Button) current.findViewById(R.id.button_avvia);
        buttonAvvia.setOnClickListener(new CalendarStartListener(this));

        ImageButton bPrev = (ImageButton) current.findViewById(R.id.bPrev);
        bPrev.setOnClickListener(new CalendarPrevListener2(this));

        ImageButton bNext = (ImageButton) current.findViewById(R.id.bNext);
        bNext.setOnClickListener(new CalendarNextListener2(this));

        ImageButton bInfo = (ImageButton) current.findViewById(R.id.bInfo);
        bInfo.setOnClickListener(new CalendarInfoListener2(this));



        Bundle arguments = getArguments();
        // The fragment must be created with an arguments Bundle. If it has no "sesId" entry,
        // getLong returns 0.
        long idSes = arguments.getLong("sesId");

        RoadDatabase db = RoadDatabase.getInstance(this.getActivity());

        // Every query below runs between this open and the close further down.
        db.openDatabase();

        session = db.getSessionById(idSes);

        // The session's workoutId selects the step, and the step's code then selects its
        // exercises.
        WorkoutStep step = db.getWorkoutById(session.workoutId);

        ArrayList exs = db.getExercisesByWorkout(step.code);

        ListView lv = (ListView) current.findViewById(R.id.listaesercizi);
        ExerciseAdapter ea = new ExerciseAdapter(getActivity(), exs,session.action,1);
        lv.setAdapter(ea);

        int action = session.action;

        ImageView im = (ImageView) current.findViewById(R.id.attrezzo);

        // Actions 1, 2 and 3 pick the run, bike and stairs icons. Any other value keeps whatever
        // image the layout sets.
        switch (action) {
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

        TextView dr = (TextView) current.findViewById(R.id.txtDurata);



        // Closed before the text fields are filled, because step is already in memory and nothing
        // below queries the database.
        db.close();

        // Duration is shown as a bare decimal number, with no units or padding.
        dr.setText(Long.toString(step.duration));


        TextView cd = (TextView) current.findViewById(R.id.txtCodice);
        TextView ds = (TextView) current.findViewById(R.id.txtDescrizione);

        ds.setText(step.description);

        cd.setText(step.code);

        return  current;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ConfigNavigator)
            this.host = (ConfigNavigator) activity;
    }

}
