/*
 * Shows the registered product list and lets the user add a product by typing its code.
 * handleAction receives every button and list action. "Registra" looks the upper-cased code up in
 * the catalogue resource arrays, stores it in the PRODUCT table if it is new, and rebuilds the
 * list. "DettaglioProdotto" passes selectedCode to the activity's onStart, and any other action
 * goes to onNavigate. The listener classes in this package call handleAction and read products,
 * adapter and database directly, so those fields are shared state.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import it.melnomex.virtualroads.adapter.ProductAdapter;
import it.melnomex.virtualroads.database.Link;
import it.melnomex.virtualroads.database.RoadDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductConfigFragment extends Fragment {
	ProductAdapter adapter;
	RoadDatabase database;
	/**
	 * The list backing adapter. The item listeners index it by list position, so it must stay in
	 * the same order as the rows shown.
	 */
	ArrayList products;
	/**
	 * Set by ProductItemClickListener just before it sends "DettaglioProdotto".
	 */
	String selectedCode;

	private ListView listView;
	private NavigationCallback callback;
	
	private View rootView;

	/**
	 * compareTo(...) == 0 is an exact, case-sensitive match on the action string.
	 */
	void handleAction(String action) {
		if (action.compareTo("Registra") == 0) {
			EditText textView = (EditText) rootView.findViewById(R.id.prodotti_codice);
			// The code is upper-cased before lookup, so "ab12" and "AB12" find the same catalogue
			// entry. The text field is cleared whether or not the code turns out valid.
			String fullCode = textView.getText().toString().toUpperCase();
			textView.setText("");
			
			// An empty field does nothing: no lookup and no message.
			if (fullCode.length() > 0) {
				// the code is looked up in the product catalogue
                Resources res = getActivity().getResources();
                // The catalogue is a set of parallel resource arrays. An entry's index in cat_code
                // picks its category, image link, web link and name from the other arrays at that
                // same index.
                List codes = Arrays.asList(res.getStringArray(R.array.cat_code));
                if (codes.contains(fullCode)) {
                	//takes corresponding category
                	int recordIndex = codes.indexOf(fullCode);
                	// Each parallel array needs at least as many items as cat_code, or indexing
                	// throws ArrayIndexOutOfBoundsException.
                	Integer category = res.getIntArray(R.array.cat_category)[recordIndex];
                	String imgLink = res.getStringArray(R.array.cat_linkimg)[recordIndex];
                	String webLink = res.getStringArray(R.array.cat_linkweb)[recordIndex];
                	String name = res.getStringArray(R.array.cat_name)[recordIndex];
                	//Add to this if not already present
                	database = RoadDatabase.getInstance(getActivity());
                	database.openDatabase();
                	// A code already stored gets a red toast instead of a second row.
                	Object found = database.getProductByCode(fullCode);
                	if (found == null) {
                		Link link = Link.create(0L, category.intValue(), 
                				fullCode, imgLink, webLink, name);
                    	database.insert("PRODUCT", link.toContentValues());
                		// After the insert, products is reloaded from the database and a new
                		// adapter is set. Both fields are replaced, and the item listeners see the
                		// new list through them.
                		products = database.getAllProducts();
                		ProductAdapter newAdapter = new ProductAdapter(getActivity(), products);
                		adapter = newAdapter;
                		listView.setAdapter(newAdapter);
                	}
                	else {
                   		Toast my_toast = Toast.makeText(getActivity(), "Prodotto già registrato", Toast.LENGTH_LONG);
                   		// The message is pinned to the top with a red background, the same style
                   		// as the unknown-code message below.
                   		my_toast.setGravity(Gravity.TOP, 0, 0);
                   		View toastView = my_toast.getView();
                   		toastView.setBackgroundColor(Color.RED);
                   		my_toast.show();
                	}
                }
                else {
                	// Codes missing from cat_code get the same red top toast with a different
                	// message.
                	Toast my_toast = Toast.makeText(getActivity(), "Codice inesistente", Toast.LENGTH_LONG);
                	my_toast.setGravity(Gravity.TOP, 0, 0);
                   	View toastView = my_toast.getView();
               		toastView.setBackgroundColor(Color.RED);
               		my_toast.show();
                }
			}
		}
		else if (action.compareTo("DettaglioProdotto") == 0) {
        	// selectedCode must already hold the tapped product's code; the item click listener
        	// sets it first.
        	callback.onStart("DettaglioProdotto", selectedCode);
		}
		else {
			// "Prev", "Next", "Info" and any other unmatched string reach the activity unchanged.
			callback.onNavigate(action);
		}
    }

	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.config_prodotti,container,false);
       	// bPrev, bNext and bInfo share one local variable. Each button gets a listener that sends
       	// a fixed action string to handleAction.
       	ImageButton button = (ImageButton) rootView.findViewById(R.id.bPrev);
        button.setOnClickListener(new PrevClickListener2(this));
        button = (ImageButton) rootView.findViewById(R.id.bNext);
        button.setOnClickListener(new NextClickListener2(this));
        button = (ImageButton) rootView.findViewById(R.id.bInfo);
        button.setOnClickListener(new InfoClickListener2(this));
        Button registerButton = (Button) rootView.findViewById(R.id.Prodotto_bRegistra);
        registerButton.setOnClickListener(new RegisterClickListener(this));
        
    	// The database is opened before the first getAllProducts call. The resulting products and
    	// adapter are then shared with the item listeners.
    	database = RoadDatabase.getInstance(getActivity());
    	database.openDatabase();
    	
    	products = database.getAllProducts();
    	
	    listView = (ListView) rootView.findViewById(R.id.listaprodotti);
        adapter = new ProductAdapter(getActivity(), products);
        listView.setAdapter(adapter);
        // Scrolls so the row at position 1, the second item, is at the top of the list.
        listView.setSelection(1);
        //Set appropriate listeners
        listView.setOnItemClickListener(new ProductItemClickListener(this));
        // A long press opens the delete confirmation dialog for that row.
        listView.setOnItemLongClickListener(new ProductItemLongClickListener(this));

        return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Only an activity implementing NavigationCallback is kept. Otherwise callback stays null,
		// and the navigation branches of handleAction have no target.
		if (activity instanceof NavigationCallback) {
			callback = (NavigationCallback) activity;
		}
	}
}
