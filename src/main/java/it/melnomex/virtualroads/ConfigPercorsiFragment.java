/*
 * Shows every route from `RoadDatabase` in a grid and reports the user's choices to the host
 * activity. Route names and codes are copied into two parallel arrays with the same indexes as the
 * grid. A tapped position is mapped back to its code and sent as `onStart("DettaglioPercorso",
 * code)`. The prev, next and info buttons send plain `onNavigate` actions. A handler task
 * re-notifies the adapter every three seconds.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import it.melnomex.virtualroads.adapter.RouteGridAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;
import it.melnomex.virtualroads.database.Route;

import java.util.ArrayList;

public class ConfigPercorsiFragment extends Fragment {
	//attributi
	public RoadDatabase db;
	public ArrayList<Route> routes;			//lista dei percorsi
	
	//private utility
	private GridView gridView;					//vista del gridview
	private RouteGridAdapter adapter;				//adapter del gridview
	
	/**
	 * Set in `onAttach` only when the activity implements `ConfigListener`; both send methods do
	 * nothing while it is null.
	 */
	private ConfigListener listener;			//ascoltatore 
	
	//messaggi
	void sendAction(String action)
	{
		// With no listener the action is dropped silently.
		if (listener!=null)
			listener.onNavigate(action);
	}
	// the activity argument is not used
	void sendRoute(String activity,String code)
	{
		// The code reaches the host under the fixed screen name "DettaglioPercorso".
		if (listener!=null)
			listener.onStart("DettaglioPercorso",code);
	}
	//metodi
	public void refreshAdapter() {
        // The first refresh runs from `onCreateView` before the adapter exists; the null check
        // skips that call.
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
	}
	/**
	 * Handler tied to the looper of the thread that builds the fragment; `ConfigRefreshTask`
	 * reposts itself here.
	 */
	Handler handler = new Handler();
	Runnable refreshTask=new ConfigRefreshTask(this);
	//events handlers
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
				View view = inflater.inflate(R.layout.config_percorsi, container, false);
				db=RoadDatabase.getInstance(getActivity());
				// The database is opened only long enough to read the route list, then closed
				// before the views use the data.
				db.openDatabase();
		        
		        routes = db.getAllDirections();
		 
		        db.close();
		        // An empty route list gives zero-length arrays and an empty grid.
		        String[] PercorsoNomi = new String[routes.size()];
		        
		        String[] PercorsoCodici = new String[routes.size()];
		        
		        for (int i = 0; i < PercorsoNomi.length; i++) {
		        // Index i of both arrays describes the same route, so a grid position can be
		        // turned into a code.
		        PercorsoNomi[i] = routes.get(i).name;
		        PercorsoCodici[i]=routes.get(i).code;
		        }		       
		        // Starts the cycle that refreshes the adapter every 3000 ms.
		        refreshTask.run();
		        
		        gridView = (GridView) view.findViewById(R.id.gridView1);
		        // setand adapter
		        adapter = new RouteGridAdapter(getActivity(), PercorsoNomi,PercorsoCodici);
		        gridView.setAdapter(adapter);
    		
		        // The listener keeps the code array, so item position 0 maps to the first route's
		        // code.
		        gridView.setOnItemClickListener(new RouteItemClickListener(this,PercorsoCodici));	

			
		        //listeners
				((ImageButton) view.findViewById(R.id.bPrev))
		        .setOnClickListener(new ConfigPrevClickListener(this));	
				((ImageButton) view.findViewById(R.id.bNext))
		        .setOnClickListener(new ConfigNextClickListener(this));					
				((ImageButton) view.findViewById(R.id.bInfo))
		        .setOnClickListener(new ConfigInfoClickListener(this));	
				return view;
	}
	//events
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	            // An activity that does not implement `ConfigListener` leaves `listener` null.
	            if (activity instanceof ConfigListener) {
	                listener = (ConfigListener) activity;
	            }
	}
	

}
