/*
 * Ok-button handler for the delete dialog opened by ProductItemLongClickListener. It deletes the
 * product at the stored list position from the database, then from the in-memory list, then
 * refreshes the adapter.
 */
package it.melnomex.virtualroads;

import android.content.DialogInterface;

import it.melnomex.virtualroads.database.Link;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ProductItemLongClickListener parent;
	final int position;

	DeleteConfirmListener(ProductItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
    	//get selected entry
    	parent.fragment.database.deleteProduct(((Link) parent.fragment.products.get(position)).code);
    	// The position was captured when the dialog opened, so it must still index the same entry.
    	// remove(int) shifts every later entry down by one.
    	parent.fragment.products.remove(position);
    	parent.fragment.adapter.notifyDataSetChanged();
	}
}
