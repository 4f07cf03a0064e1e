/*
 * Shows one planned session: the session id arrives as the "codice" argument string, and the
 * session, its workout and the workout's exercises are read from RoadDatabase before it is closed.
 * The activity code picks the icon, the workout supplies duration and description, and the stored
 * date is reformatted. Back and Prev return to the calendar through DetailNavigator.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.melnomex.virtualroads.adapter.ExerciseAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Session;
import it.melnomex.virtualroads.database.WorkoutStep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarDetailFragment extends Fragment {
	private DetailNavigator navigator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calendario_det, container, false);

		// buttons
		((ImageButton) view.findViewById(R.id.bPrev)).setOnClickListener(new DetailPrevListener(this));
		((ImageButton) view.findViewById(R.id.bNext)).setOnClickListener(new DetailNextListener(this));
		((ImageButton) view.findViewById(R.id.bInfo)).setOnClickListener(new DetailInfoListener(this));

		// args
		getResources();
		Bundle args = getArguments();
		// codice must hold a decimal session id, otherwise parseLong throws.
		String cod = args.getString("codice");
		long sessionId = Long.parseLong(cod);

		// database
		RoadDatabase database = RoadDatabase.getInstance(getActivity());
		database.openDatabase();
		Session sess = database.getSessionById(sessionId);
		WorkoutStep ws = database.getWorkoutById(sess.workoutId);
		ArrayList exercises = database.getExercisesByWorkout(ws.code);

		// lista esercizi
		((ListView) view.findViewById(R.id.listaesercizi)).setAdapter(new ExerciseAdapter(getActivity(), exercises, sess.action, 1));

		int activity = sess.action;
		ImageView ivAct = (ImageView) view.findViewById(R.id.cal_attrezzo);

		// Activity codes 1, 2 and 3 match the ones regenerateEvents stores; any other value leaves
		// the image unset.
		switch(activity) {
		case 1:	ivAct.setImageResource(R.drawable.run);	break;
		case 2:	ivAct.setImageResource(R.drawable.bike);	break;
		case 3:	ivAct.setImageResource(R.drawable.stairs);	break;
		default: break;
		}

		// altre info
		TextView durata = (TextView)view.findViewById(R.id.txtDurata);
		database.close();
		durata.setText(Long.toString(ws.duration));

		// data
		TextView data = (TextView)view.findViewById(R.id.txtData);
		String dtreg = sess.data;
		// Parses Session.data and shows only day-month-year; if parsing fails, dta keeps the
		// current date, so today is shown instead.
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date dta = new Date();
		try {
			dta = form.parse(dtreg);
		} catch (ParseException e) {
			// TODO gestisci cosa succede se data è errata
			e.printStackTrace();
		}

		data.setText(sdf.format(dta));

		// description
		TextView desc = (TextView)view.findViewById(R.id.txtDescrizione);
		desc.setText(ws.description);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof DetailNavigator) {
			navigator = (DetailNavigator)activity;
		}
	}

	/**
	 * Back and Prev both reopen the calendar screen with an empty code; Next and Info are handed
	 * to onNavigate.
	 */
	void navigateTo(String item) {
		if(item.equals("Back") || item.equals("Prev")) {
			navigator.onStart("Calendario", "");
		} else {
			navigator.onNavigate(item);
		}
	}
}
