/*
 * Ok-button handler for the delete dialog. It removes the session at the stored position from the
 * database, then from the host's records, and refreshes the list adapter.
 */
package it.melnomex.virtualroads;

import android.content.DialogInterface;
import it.melnomex.virtualroads.database.Session;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final DeleteLongClickListener parent;
    final int position;

    DeleteConfirmListener2(DeleteLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.host.database.openDatabase();
        // The id is read from records at position, so the database row must be deleted before that
        // entry is removed from the list.
        parent.host.database.deleteSession(((Session) parent.host.records.get(position)).sessionId);
        parent.host.database.close();
        parent.host.records.remove(position);
        parent.host.adapter.notifyDataSetChanged();
    }
}
