/*
 * Long-press handler on StatisticsFragment's session list that asks for confirmation first. Only
 * the Ok button, through DeleteConfirmListener2, deletes anything.
 */
package it.melnomex.virtualroads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class DeleteLongClickListener implements AdapterView.OnItemLongClickListener {
    final StatisticsFragment host;

    DeleteLongClickListener(StatisticsFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder alert = new AlertDialog.Builder(host.getActivity());

        alert.setTitle("Delete?");
        alert.setMessage("Sicuro di voler cancellare ");

        // With a null listener, Cancel only dismisses the dialog.
        alert.setNegativeButton("Cancel", null);

        alert.setPositiveButton("Ok",new DeleteConfirmListener2(this,position));

        alert.show();

        // Returning true consumes the long press, so it is not also handled as a normal click.
        return true;
    }
}
