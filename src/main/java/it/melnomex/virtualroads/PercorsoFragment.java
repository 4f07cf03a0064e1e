/*
 * Shows one route, chosen by the "codice" argument, and forwards the user's choices to the host
 * activity through `PercorsoListener`. `onCreateView` reads the route from `RoadDatabase`, fills
 * in its name and addresses, and counts the "m_" files in a private directory named after the
 * route code. It also builds the thumbnail grid, selects Run by default and hands map drawing to
 * `RouteMapCallback`. Buttons go through `handleAction` or `LoadButtonListener`. The load button
 * starts `RefreshTask`, which keeps the image count current every second.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import it.melnomex.virtualroads.adapter.RouteThumbAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;

import java.io.File;

public class PercorsoFragment extends Fragment {

	/**
	 * `handleAction` and `LoadButtonListener` call this, so the host is expected to implement
	 * `PercorsoListener`.
	 */
	PercorsoListener listener;
	/**
	 * Read from the database in `onCreateView`, then used by `refreshImageCount`, the load button
	 * and `RouteMapCallback`.
	 */
	Route route;
	public RoadDatabase db;
	private View rootView;
	private GridView imageGrid;
	private RouteThumbAdapter imageAdapter;
	/**
	 * Replaced by the ready map in `RouteMapCallback.onMapReady`.
	 */
	GoogleMap map;

	/**
	 * Parses a "latitude,longitude" string.
	 */
	LatLng parseLatLng(String latLngString) {
		// For example, "45.46,9.19" gives latitude 45.46 and longitude 9.19. Parts after a second
		// comma are ignored, and a string without a comma throws `ArrayIndexOutOfBoundsException`.
		String[] coordinates = latLngString.split(",");
		double latitude = Double.parseDouble(coordinates[0]);
		double longitude = Double.parseDouble(coordinates[1]);
		
		return new LatLng(latitude, longitude);
	}

	/**
	 * Wraps the activity to reach `getDir`, which returns the private directory named after the
	 * route code and creates it if missing.
	 */
	private ContextWrapper imageDirContext;

	/**
	 * Code of the selected activity type; a later checked button wins.
	 */
	private String getActivityCode() {
		// "Run" comes back only when none of the three buttons is checked. With Bike and Step both
		// checked the result is "3". `onCreateView` checks Run, so the usual result is "1".
		String activityCode = "Run";
		if (((RadioButton) rootView.findViewById(R.id.Cal_bRunR))
				.isChecked()) {
			activityCode = "1";
		}
		if (((RadioButton) rootView.findViewById(R.id.Cal_bBikeR))
				.isChecked()) {
			activityCode = "2";
		}
		if (((RadioButton) rootView.findViewById(R.id.Cal_bStepR))
				.isChecked()) {
			activityCode = "3";
		}
		return activityCode;
	}

	void handleAction(String action) {
		// For example, "Prev" gives `onStart("Percorsi", "")`. "Configura" gives
		// `onStart("ConfiguraAllenamento", "1")` while Run is checked. "Next" or "Info" is
		// forwarded as `onNavigate` with the same string.
		if (!(action.equals("Back") || action.equals("Prev"))) {
			if (action.equals("Configura")) {
				listener.onStart("ConfiguraAllenamento", getActivityCode());
			} else
				listener.onNavigate(action);
		} else {
			listener.onStart("Percorsi", "");
		}
	}

	/**
	 * Handler on the looper of the thread that constructs the fragment; `RefreshTask` reposts
	 * itself here every 1000 ms.
	 */
	final Handler	handler		= new Handler();
	final Runnable	refreshTask	= new RefreshTask(this);

	public void refreshImageCount() {
		// Counts "m_" files in the route's directory and shows "count/total", so 3 files of 10
		// shows "3/10". Then the thumbnail grid rebinds. This needs `onCreateView` to have set
		// `imageDirContext`, `route` and `rootView`.
		File imageDir = imageDirContext.getDir(route.code, Context.MODE_PRIVATE);
		File[] currentImages = imageDir.listFiles(new MapImageCountFilter(
				this));
		((TextView)rootView.findViewById(R.id.percorso_numimmagini)).setText(
				Integer.toString(currentImages.length) + "/" + route.totalCount);
		imageAdapter.notifyDataSetChanged();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/*
		 * The last two arguments ensure LayoutParams are inflated properly.
		 */
		rootView = inflater.inflate(R.layout.percorso_det, container, false);

		getResources();

		// The database is closed as soon as the route has been read; the views use only the
		// `Route` object.
		String routeCode = getArguments().getString("codice");

		db = RoadDatabase.getInstance(getActivity());
		db.openDatabase();
		route = db.getDirectionByCode(routeCode);
		db.close();
		
		imageDirContext = new ContextWrapper(getActivity());
		// Same "m_" count as `refreshImageCount`, shown once when the view is created.
		File imageDir = imageDirContext.getDir(route.code, Context.MODE_PRIVATE);
		File[] currentImages = imageDir.listFiles(new MapImageFilter(this));
		((TextView)rootView.findViewById(R.id.percorso_numimmagini)).setText(
				Integer.toString(currentImages.length) + "/" + route.totalCount);

		((TextView) rootView.findViewById(R.id.percorso_descrizione))
				.setText(route.name);

		((TextView) rootView.findViewById(R.id.percorso_partenza))
				.setText(route.startAddress);
		((TextView) rootView.findViewById(R.id.percorso_arrivo))
				.setText(route.endAddress);

		imageGrid = (GridView) rootView
				.findViewById(R.id.percorso_Immagini_small);

		// The thumbnail adapter takes the whole route, so `refreshImageCount` can make it rebind
		// by notifying it.
		imageAdapter = new RouteThumbAdapter(getActivity(), route);

		imageGrid.setAdapter(imageAdapter);

		((RadioButton) rootView.findViewById(R.id.Cal_bRunR))
				.setChecked(true);

		// listeners
		((Button) rootView.findViewById(R.id.all_config))
				.setOnClickListener(new ConfigButtonListener(this));

		// listeners
		((Button) rootView.findViewById(R.id.percorso_carica))
				.setOnClickListener(new LoadButtonListener(this));

		((ImageButton) rootView.findViewById(R.id.bPrev))
				.setOnClickListener(new PrevButtonListener(this));
		((ImageButton) rootView.findViewById(R.id.bNext))
				.setOnClickListener(new NextButtonListener(this));
		((ImageButton) rootView.findViewById(R.id.bInfo))
				.setOnClickListener(new InfoButtonListener(this));

		// place the map fragment
		SupportMapFragment mf = (SupportMapFragment) getFragmentManager().findFragmentById(
				R.id.map);
		// `map` holds whatever `getMap` returns until `RouteMapCallback` replaces it when the map
		// is ready. The layout must contain a map fragment with id `map`.
		map = mf.getMap();
		mf.getMapAsync(new RouteMapCallback(this));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The map's <fragment> tag puts it in the activity's FragmentManager, which keeps it after
		// this page goes: it leaves with the view, or the next inflation finds its id taken.
		Fragment mf = getFragmentManager().findFragmentById(R.id.map);
		if (mf != null && !getFragmentManager().isDestroyed()) {
			getFragmentManager().beginTransaction().remove(mf).commitAllowingStateLoss();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement `PercorsoListener` leaves `listener` null.
		if (activity instanceof PercorsoListener) {
			listener = (PercorsoListener) activity;
		}
	}
}
