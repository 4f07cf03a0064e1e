/*
 * Tap handler for the product list. It stores the tapped product's code as selectedCode, then asks
 * the fragment to open that product's detail through handleAction.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.AdapterView;

import it.melnomex.virtualroads.database.Link;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final ProductConfigFragment fragment;

	ProductItemClickListener(ProductConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView listView, View v, int index, long id) {
    	Link link = (Link) (fragment.products.get(index));
    	fragment.selectedCode = link.code;
    	fragment.handleAction("DettaglioProdotto");
	}
	
}
