/*
 * Shows one product, looked up by the "codice" argument. Its image is rendered in a WebView page
 * and its name in a TextView, and five buttons route through small listener classes back into this
 * fragment. Navigation and the return to the list go to the host activity's
 * ProductNavigationListener, captured in onAttach only when the activity implements it. The
 * database is opened and closed around each single query.
 */
package it.melnomex.virtualroads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import it.melnomex.virtualroads.database.Link;
import it.melnomex.virtualroads.database.RoadDatabase;

public class ProductDetailFragment extends Fragment {

    private View rootView;

    private RoadDatabase roadDatabase;
    private String productId;

    /**
     * Null when the host activity does not implement ProductNavigationListener.
     */
    private ProductNavigationListener listener;
    
	public ProductDetailFragment() {
	}

	/**
	 * Ignores both arguments, always opens the "Prodotti" page with an empty argument, and does
	 * nothing without a listener.
	 */
	private void showProductList(String section, String productId) {
        if (listener != null) {
            listener.onStart("Prodotti", "");
        }
	}
	
	/**
	 * "Back" and "Prev" both lead back to the product list. Any other command, such as "Next" or
	 * "Info", is passed to the host unchanged.
	 */
	void navigate(String command) {
		if (command.equals("Back") || command.equals("Prev"))
			listener.onStart("Prodotti", "");
		else
			listener.onNavigate(command);
	}
	
	/**
	 * The database is opened just for the delete and closed again before returning to the list.
	 */
	final void deleteProduct() {
		roadDatabase.openDatabase();
		roadDatabase.deleteProduct(productId);
		roadDatabase.close();
		showProductList(null, null);
	}

    void openUrl(String urlPrd)
    {
        String url = urlPrd;
        if (!urlPrd.startsWith("http://") && !urlPrd.startsWith("https://"))
            url = "http://" + urlPrd;
        Intent browserIntent = null;
        try {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(getActivity(), "Nessun browser presente per soddisfate la richiesta", Toast.LENGTH_LONG).show();
            exception.printStackTrace();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.prodotto_det, container, false);
	    Bundle args = getArguments();
	    // Expects the arguments bundle to carry the product code under "codice".
	    productId = args.getString("codice");
	    
	    roadDatabase = RoadDatabase.getInstance(getActivity());
	    roadDatabase.openDatabase();
	    // A missing product gives null, and the image source and name below then fall back to
	    // empty strings.
	    Link link = roadDatabase.getProductByCode(productId);
	    roadDatabase.close();
	        
        WebView imageView = (WebView) rootView.findViewById(R.id.webView);
        WebSettings settings = imageView.getSettings();
        // JavaScript is off; the page only has to display the product image.
        settings.setJavaScriptEnabled(false);
        settings.setLoadsImagesAutomatically(true);
        imageView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        imageView.setScrollbarFadingEnabled(true);
        settings.setLoadWithOverviewMode(true);
        imageView.setWebViewClient(new WebViewClient());
        
        // Create html page with image
        String html = "<!DOCTYPE html><html><body style = \"text-align:center\"><img src= \"" + ((link != null) ? link.linkImage : "") + "\"" +
        		        " + alt=\"pageNo\" width=\"100%\"></body></html>";
        
        // With a null base URL, a relative image path has nothing to resolve against.
        imageView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        TextView textView = (TextView) rootView.findViewById(R.id.prodotto_desc);
	    	
        textView.setText((link != null) ? link.name : "");
	    	
	    ImageButton bPrev = (ImageButton)rootView.findViewById(R.id.bPrev);
	    bPrev.setOnClickListener(new ProductPrevClickListener(this));
	    
	    ImageButton bNext = (ImageButton)rootView.findViewById(R.id.bNext);
	    bNext.setOnClickListener(new ProductNextClickListener(this));
	    
	    ImageButton bInfo = (ImageButton)rootView.findViewById(R.id.bInfo);
	    bInfo.setOnClickListener(new ProductInfoClickListener(this));
	    
	    ImageButton bDelete = (ImageButton)rootView.findViewById(R.id.bDelete);
	    bDelete.setOnClickListener(new ProductDeleteClickListener(this));
	    
	    ImageButton bCondividi = (ImageButton)rootView.findViewById(R.id.bCondividi);
	    // The share listener receives the looked-up Link, which may be null, and checks for that
	    // itself.
	    bCondividi.setOnClickListener(new ProductShareClickListener(this, link));
	    
	    return rootView;
	}


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The container activity is used as listener only if it
        // implements the callback interface
        if (activity instanceof ProductNavigationListener) {
            listener = (ProductNavigationListener) activity;
        }
    }
}
