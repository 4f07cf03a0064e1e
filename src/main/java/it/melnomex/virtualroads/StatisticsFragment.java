/*
 * Lists stored sessions. When the view is created, it reads them from RoadDatabase into records,
 * shows them through a StatisticsAdapter, and wires item, long-click and button listeners back to
 * this fragment. dispatchAction forwards either a detail request with selectedId or a plain
 * command to the host's SessionNavigator. That navigator is captured in onAttach when the activity
 * implements it.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import it.melnomex.virtualroads.adapter.StatisticsAdapter;
import it.melnomex.virtualroads.database.RoadDatabase;

import java.util.ArrayList;

public class StatisticsFragment extends Fragment {

	
	/**
	 * Session id as a string, set by the item click listener just before it requests the detail
	 * page.
	 */
	String selectedId;
	public RoadDatabase database;
	/**
	 * Holds Session objects from getSessionsWithSeconds, and list positions index into it
	 * directly.
	 */
	ArrayList records;
	StatisticsAdapter adapter;
	private SessionNavigator listener;
	
	/**
	 * "DettaglioStatistica" opens the detail page for selectedId. Any other action, such as
	 * "Next", goes to onNavigate as is.
	 */
	void dispatchAction(String action) {
		if (action.compareTo("DettaglioStatistica") == 0)
			listener.onStart("DettaglioStatistica", selectedId);
		else
			listener.onNavigate(action);
	}
	
	
	public StatisticsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.config_statistiche, container, false);
        
        getResources();
        Context context = view.getContext();
        database = RoadDatabase.getInstance(context);
        // The database stays open only for the one query.
        database.openDatabase();
        records = database.getSessionsWithSeconds();
        database.close();
        
        ListView listView = (ListView) view.findViewById(R.id.listStat);
        adapter = new StatisticsAdapter(context, records);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StatisticsItemClickListener(this));
        
        // Connect the buttons to their dispatcher
        ImageButton bPrev = (ImageButton)view.findViewById(R.id.bPrev);
        bPrev.setOnClickListener(new StatisticsPrevClickListener(this));
        
        ImageButton bNext = (ImageButton)view.findViewById(R.id.bNext);
        bNext.setOnClickListener(new StatisticsNextClickListener(this));
        
        ImageButton bInfo = (ImageButton)view.findViewById(R.id.bInfo);
        bInfo.setOnClickListener(new StatisticsInfoClickListener(this));
        
        listView.setOnItemLongClickListener(new DeleteLongClickListener(this));
           
        return view;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The container activity is used as listener only if it
        // implements the callback interface
        if (activity instanceof SessionNavigator) {
            listener = (SessionNavigator) activity;
        }
    }
}
