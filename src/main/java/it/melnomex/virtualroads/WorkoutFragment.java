/*
 * Runs the live workout screen, showing elapsed time, speed, heart rate, distance, alarms and, for
 * program workouts, an exercise list with a progress bar. onCreateView reads the workout setup
 * from its arguments and the route from the Seconda activity, attaches the button listeners, and
 * sets the starting speed from the instrument. Each updateWorkout call takes elapsed seconds, a
 * speed, the current step and a heart rate. It refreshes the views, adds speed times the seconds
 * since the previous call to the distance, and returns the total. handleEvent applies TimerAction
 * values: it adjusts speed or heart rate and reports them to Seconda, switches between the run and
 * stop panels, or asks to end. addAlarm, clearAlarms and showCountdown update the alarm list and
 * the countdown text, and need onCreateView to have run.
 */
package it.melnomex.virtualroads;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.melnomex.virtualroads.adapter.AlarmListAdapter;
import it.melnomex.virtualroads.adapter.ExerciseAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;
import it.melnomex.virtualroads.database.WorkoutStep;
import it.melnomex.virtualroads.style.RoadStyle;

import java.util.ArrayList;

/**
 * Fragment di gestione dell'allenamento.
 * Mostra i dati dell'allenamento in corso, permette di interrompere o terminare l'allenamento.
 */
public class WorkoutFragment extends Fragment {
    // Tipo di allenamento
    private int workoutType;

    /**
     * Set in onCreateView; while it is null, updateWorkout skips all display work but still
     * records lastTime.
     */
    private View rootView;
    public ProgressBar progressBar;
    /**
     * Raw list backing alarmAdapter; it is recreated in each onCreateView, so earlier alarms are
     * dropped when the view is rebuilt.
     */
    private ArrayList alarms;
    private AlarmListAdapter alarmAdapter;
    /**
     * Created only for workout types 3 and 4, together with exerciseList.
     */
    private ExerciseAdapter exerciseAdapter;
    private String workoutCode;

    //  Listview degli esercizi
    private ListView exerciseList;

    /**
     * Progress bar maximum in seconds: taken from the "Tempo" argument for type 2, or set to
     * workout.duration * 60 for types 3 and 4.
     */
    private int duration = 0;
    /**
     * Step currently highlighted; updateWorkout compares it with nstep so it selects and scrolls
     * only when the step changes.
     */
    private int exerciseIndex = 0;
    /**
     * Sum of the time deltas since onCreateView reset it to 0; drives the progress bar.
     */
    private long elapsedSeconds;
    /**
     * The nsec of the previous updateWorkout call; it starts at 0, so the first delta equals the
     * first nsec.
     */
    private long lastTime = 0;
    /**
     * Accumulated as speed times hours, for example 6.0 over 1800 seconds adds 3.0.
     */
    private double distance = 0;
    /**
     * Seeded by instrument in onCreateView, changed in steps of 0.1 by handleEvent, and replaced
     * by any positive speed passed to updateWorkout.
     */
    public double speed = 0;
    private int heartRate;
    private TextView countdownView;
    /**
     * Tests the event against each TimerAction in turn and returns after the first match, so only
     * one branch runs per call.
     */
    void handleEvent(TimerAction evento) {
        // Pulsante più
        if (evento == TimerAction.PIU) {

            // Speed rises by 0.1 with no upper limit; the new value is shown and passed on to
            // Seconda.setSpeed.
            speed = speed + 0.1;
            TextView textView = (TextView) rootView.findViewById(R.id.txt_velocita);
            textView.setText(formatSpeed(speed));
            Seconda act = (Seconda) getActivity();
            act.setSpeed(speed);

            return;
        }

        // Pulsante meno
        if (evento == TimerAction.MENO) {

            // Speed is clamped at 0.0, so pressing minus at 0.05 gives 0.0 rather than a negative
            // speed.
            speed = speed - 0.1;
            if (speed < 0.0) {
                speed = 0.0;
            }
            TextView textView = (TextView) rootView.findViewById(R.id.txt_velocita);
            textView.setText(formatSpeed(speed));
            Seconda act = (Seconda) getActivity();
            act.setSpeed(speed);

            return;
        }

        // Pulsante stop
        if (evento == TimerAction.STOP) {
            // The panels belong to the activity's view, not rootView. STOP and RIPRENDI each call
            // toggleMode once, so they must alternate to keep the activity's mode in step with the
            // visible panel.
            LinearLayout panel = (LinearLayout) getActivity().findViewById(R.id.Run_panel);
            panel.setVisibility(View.INVISIBLE);
            LinearLayout panel_stop = (LinearLayout) getActivity().findViewById(R.id.Stop_panel);
            panel_stop.setVisibility(View.VISIBLE);

            Seconda activity = (Seconda) getActivity();
            activity.toggleMode();

            return;
        }

        // Pulsante Termina
        if (evento == TimerAction.TERMINA) {
            // Conferma la terminazione dell'allenamento.
            showEndDialog();
            return;
        }

        // Reimposta la schermata allenamento nello stato iniziale
        if (evento == TimerAction.RIPRENDI) {
            LinearLayout panel_stop = (LinearLayout) getActivity().findViewById(R.id.Stop_panel);
            panel_stop.setVisibility(View.INVISIBLE);
            LinearLayout panel = (LinearLayout) getActivity().findViewById(R.id.Run_panel);
            panel.setVisibility(View.VISIBLE);

            Seconda activity = (Seconda) getActivity();
            activity.toggleMode();

            return;
        }
        if(evento == TimerAction.FCMENO ) {
            // Heart rate is changed locally, sent to Seconda, and then shown; a later
            // updateWorkout with bpm above 10 overwrites it.
            heartRate = heartRate - 1;

            Seconda activity = (Seconda) getActivity();
            activity.setHeartRate(heartRate);

            TextView txtFC = (TextView) rootView.findViewById(R.id.txt_battito);
            txtFC.setText(String.format("%d", heartRate));
            return;
        }
        if(evento == TimerAction.FCPIU ) {
            heartRate = heartRate + 1;

            Seconda activity = (Seconda) getActivity();
            activity.setHeartRate(heartRate);

            TextView txtFC = (TextView) rootView.findViewById(R.id.txt_battito);
            txtFC.setText(String.format("%d", heartRate));
            return;
        }
        // Only tells Seconda to finish; no view changes here.
        if(evento == TimerAction.SALVASCHERMO ) {

            Seconda activity = (Seconda) getActivity();
            activity.setFinished();

            return;
        }
        // Reached only when none of the branches above matched.
        Log.e("VRoads", "Evento non previsto.");
    }

    /**
     * Truncates to the integer part and the first two decimals, for example 3.456 gives "03.45";
     * used here to show distance.
     */
    private String formatPace(double pace) {
        double pace_int;
        double pace_dec;

        pace_int = (int) pace;
        pace_dec = (int) ((pace - pace_int) * 100);

        return String.format("%02d.%02d", (int) pace_int, (int) pace_dec);
    }

    /**
     * Splits seconds into hours, minutes and seconds, for example 3725 gives 1, 2 and 5, shown as
     * "01:02:05", while 125 gives "02:05" without hours.
     */
    private String formatTime(int nsec) {
        int hours;
        int minutes;
        int seconds;
        String str = "";

        // Scomposizione in ore
        seconds = nsec % 60;
        minutes = (nsec - seconds) / 60 % 60;
        hours = (nsec - seconds) / 60 / 60;

        if (hours == 0) {
            str = String.format("%02d:%02d", minutes, seconds);
        } else {
            str = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }

        return str;
    }

    /**
     * Visualizza la finestra di conferma uscita dall'allenamento.
     */
    public void showEndDialog() {

        // Uses getActivity, so it needs the fragment to be attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The dialog shows only the title, with an empty message.
        builder.setMessage("").setTitle(R.string.conf_allenamento_titolo);

        // Confirming goes to ExitConfirmListener and cancelling goes to ResumeClickListener, each
        // given this fragment.
        builder.setPositiveButton(R.string.conf_terminaallenamento, new ExitConfirmListener(this));
        builder.setNegativeButton(R.string.annulla, new ResumeClickListener(this));

        AlertDialog dialog = builder.create();

        // Show the dialog
        dialog.show();
    }

    /**
     * Interazione per la pulizia della lista di segnalazioni.
     */
    public void clearAlarms() {
        // Needs onCreateView to have created alarms and alarmAdapter.
        alarms.clear();
        alarmAdapter.notifyDataSetChanged();
    }

    /**
     * Aggiornamento dello stato dell'allenamento.
     *
     * @param nsec   tempo trascorso.
     * @param ndist  non utilizzato.
     * @param spee   velocità.
     * @param nstep  indice dell'esercizio in corso.
     * @param bpm    battiti per minuto.
     * @return distanza percorsa.
     */
    public double updateWorkout(long nsec, final long ndist, float spee, int nstep, final int bpm ) {

        long deltatime;

        if(rootView != null) {
            // Readings of 10 or below leave both the stored heart rate and its display unchanged.
            if(bpm > 10) {
                heartRate = bpm;
                // Aggiorno battiti
                TextView txtFC = (TextView) rootView.findViewById(R.id.txt_battito);
                txtFC.setText(Integer.toString(bpm));
            }

            // Aggiornamento velocità
            if (spee > 0) {
                TextView textView2 = (TextView) rootView.findViewById(R.id.txt_velocita);
                textView2.setText(formatSpeed(spee));
                speed = spee;
            }

            // Aggiornamento tempo trascorso
            TextView textView1 = (TextView) rootView.findViewById(R.id.txt_tempo);
            textView1.setText(formatTime((int) nsec));

            // Example: a previous nsec of 100 and a current one of 105 give a delta of 5.
            deltatime = nsec - lastTime;
            // Aggiornamento progress bar
            if (workoutType == 2) {
                elapsedSeconds += deltatime;
                progressBar.setProgress((int) elapsedSeconds);
            }

            // Aggiornamento distanza
            distance = distance + ((speed) * deltatime / 3600);
            TextView textView = (TextView) rootView.findViewById(R.id.txt_distanza);
            textView.setText(formatPace(distance));

            // Aggiornamento progress bar
            if (workoutType == 3) {
                elapsedSeconds += deltatime;
                progressBar.setProgress((int) elapsedSeconds);

                // Selecting and scrolling only on a change avoids restarting the scroll on every
                // update.
                if (exerciseIndex != nstep) {
                    exerciseIndex = nstep;
                    exerciseAdapter.setSelectedPosition(exerciseIndex);
                    exerciseList.smoothScrollToPosition(exerciseIndex);
                }
            }
        }

        // Updated even without a view, so time that passes before the view exists is never added
        // to distance.
        lastTime=nsec;
        return distance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.allenamento, container, false);

        int strumento = 0;
        boolean cardio = false;
        String direction_code = "";

        getResources();

        // Each view creation resets heart rate to 60, which is shown at once below.
        heartRate = 60;

        RoadDatabase database = RoadDatabase.getInstance(getActivity());
        database.openDatabase();

        ListView lista = (ListView) rootView.findViewById(R.id.lista_allarmi);
        alarms = new ArrayList<RoadStyle>();
        alarmAdapter = new AlarmListAdapter(getActivity(), alarms);
        lista.setAdapter(alarmAdapter);

        Bundle b = getArguments();

        // Without arguments the screen is type 1 with instrument 1: no progress bar, the run icon,
        // and a speed of 6.0.
        if (b != null) {
            workoutType = b.getInt("Tipo");
            strumento = b.getInt("Strumento");
            direction_code = b.getString("CodiceDirection");
            duration = b.getInt("Tempo");
            workoutCode = b.getString("CodiceAllenamento");
            cardio = b.getBoolean("Cardio");

        } else {
            workoutType = 1;
            strumento = 1;
        }

        // The result of getActivity() must be a Seconda with workout set, or the cast or dir.name throws.
        Route dir = ((Seconda) getActivity()).workout;

        // showCountdown writes into this view, so it needs onCreateView to have run.
        countdownView = (TextView) rootView.findViewById(R.id.ConteggioGo);
        // Visualizza il nome del percorso.
        TextView txtDestinazione = (TextView) rootView.findViewById(R.id.txt_destinazione);
        txtDestinazione.setText(dir.name);

        //  Pannello degli esercizi
        LinearLayout exerciseLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutEse);

        // Barra di avanzamento temporale.
        progressBar = (ProgressBar) rootView.findViewById(R.id.timebar);

        ImageButton btnFace = (ImageButton) rootView.findViewById(R.id.faceButton);
        btnFace.setOnClickListener(new ConfigSaveListener(this));

        // Pulsanti su debug
        Button btnPiu = (Button) rootView.findViewById(R.id.bDebug_piu);
        // In a cardio workout these two buttons are hidden just below.
        btnPiu.setOnClickListener(new CommandClickListener(this));
        Button btnMenu = (Button) rootView.findViewById(R.id.bDebug_meno);
        btnMenu.setOnClickListener(new MenuClickListener(this));

        // Disabilita la modifica della velocità in caso di allenamento cardio.
        if (cardio) {
            // Non visualizza i tasti più e meno per la velocità
            btnPiu.setVisibility(View.INVISIBLE);
            btnMenu.setVisibility(View.INVISIBLE);
        } else {
            btnPiu.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.VISIBLE);
        }

        TextView txtFC = (TextView) rootView.findViewById(R.id.txt_battito);
        txtFC.setText(String.format("%d", heartRate));

        // Nasconde il pannello degli esercizi.
        exerciseLayout.setVisibility(View.INVISIBLE);

        //  Pulsanti meno/piu
        Button bMeno = (Button) rootView.findViewById(R.id.bottone_meno);
        bMeno.setOnClickListener(new MinusClickListener(this));
        Button bPiu = (Button) rootView.findViewById(R.id.bottone_piu);
        bPiu.setOnClickListener(new PiuButtonListener(this));

        //  Pulsante Stop
        Button buttonStop = (Button) rootView.findViewById(R.id.bottone_stop);
        buttonStop.setOnClickListener(new StopButtonListener(this));

        // Pulsante Termina
        Button buttonTermina = (Button) rootView.findViewById(R.id.bottone_termina);
        buttonTermina.setOnClickListener(new TerminaButtonListener(this));

        // Pulsante riprendi
        Button buttonRiprendi = (Button) rootView.findViewById(R.id.bottone_riprendi);
        buttonRiprendi.setOnClickListener(new ResumeButtonListener(this));

        // Configura la barra di avanzamento in base al tipo di allenamento.
        switch (workoutType) {
            case 1:
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(duration);
                progressBar.setAlpha(1);
                progressBar.setBackgroundColor(Color.YELLOW);
                elapsedSeconds = 0;
                progressBar.setProgress((int) elapsedSeconds);
                break;
            case 3:
            case 4:

                // Individua l'allenamento
                WorkoutStep workout = database.getWorkoutByCode(workoutCode);
                // For example, a duration of 30 gives a maximum of 1800, which elapsedSeconds
                // reaches after 1800 seconds of updates.
                duration = workout.duration * 60;

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(duration);
                progressBar.setAlpha(1);
                progressBar.setBackgroundColor(Color.YELLOW);
                elapsedSeconds = 0;
                progressBar.setProgress((int) elapsedSeconds);
                exerciseLayout.setVisibility(View.VISIBLE);
                bMeno.setVisibility(View.INVISIBLE);
                bPiu.setVisibility(View.INVISIBLE);

                break;
        }

        // Prepara il pannello degli esercizi.
        if (workoutType == 3 || workoutType == 4) {
            exerciseLayout.setVisibility(View.VISIBLE);
            ArrayList exercises = database.getExercisesByWorkout(workoutCode);

            // Binding della listview degli esercizi
            exerciseList = (ListView) rootView.findViewById(R.id.listaesercizi);

            if (cardio) {
                exerciseAdapter = new ExerciseAdapter(getActivity(), exercises, strumento, 2);
            } else {
                exerciseAdapter = new ExerciseAdapter(getActivity(), exercises, strumento, 0);
            }

            exerciseList.setAdapter(exerciseAdapter);
            // Single choice plus preselecting position 0 matches the initial exerciseIndex of 0.
            exerciseList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Preseleziona il primo esercizio.
            exerciseAdapter.setSelectedPosition(0);

        } else {
            exerciseLayout.setVisibility(View.INVISIBLE);
        }

        // Icona del tipo di esercizio, imposta la velocità iniziale.
        ImageView ivTipo = (ImageView) rootView.findViewById(R.id.img_tipoAllenamento);
        // Instrument 1, 2 or 3 sets the icon and a starting speed of 6.0, 14.0 or 3.0; any other
        // value keeps the layout's icon and the previous speed.
        switch (strumento) {
            case 1:
                ivTipo.setImageResource(R.drawable.run);
                speed = 6.0;
                break;
            case 2:
                ivTipo.setImageResource(R.drawable.bike);
                speed = 14.0;
                break;
            case 3:
                ivTipo.setImageResource(R.drawable.stairs);
                speed = 3.0;
                break;
        }

        return rootView;
    }

    /**
     * Two-digit integer part and one truncated decimal, for example 14.5 gives "14.5" and 3.0
     * gives "03.0".
     */
    public String formatSpeed(double s) {
        return String.format("%02d.%01d",
                (int) s, (int) ((s - ((int) s)) * 10));
    }

    /**
     * The adapter is notified so the list redraws with the new alarm.
     */
    public void addAlarm(RoadStyle rec) {
        alarms.add(rec);
        alarmAdapter.notifyDataSetChanged();
    }
    /**
     * Negative counts blank the text, 0 shows "GO", and a positive count shows its digits, so 3
     * shows "3".
     */
    public void showCountdown(int i_count) {
        String s_count = Integer.toString(i_count);

        if (i_count < 0) {
            s_count = "";
        } else if (i_count == 0) {
            s_count = "GO";
        }

        countdownView.setText(s_count);
    }

}
