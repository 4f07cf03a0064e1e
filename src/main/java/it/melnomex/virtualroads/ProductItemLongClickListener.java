/*
 * Long-press handler for the product list that asks before deleting. The dialog shows the
 * product's code, Cancel simply closes it, and Ok runs DeleteConfirmListener with the pressed
 * position.
 */
package it.melnomex.virtualroads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import it.melnomex.virtualroads.database.Link;

class ProductItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ProductConfigFragment fragment;

	ProductItemLongClickListener(ProductConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView listView, View v, int index, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Delete?");
        builder.setMessage("Sicuro di voler cancellare " + ((Link) (fragment.products.get(index))).code);
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Ok", new DeleteConfirmListener(this, index));
        builder.show();
        // Returning true marks the long press as consumed, so no ordinary item click fires for it.
        return true;
	}
}
