/*
 * Saves an edited session title when the user confirms the text field in StatisticsFragment2. The
 * text is stored in the fragment's session, and the whole session is written back to the matching
 * SESSIONE row.
 */
package it.melnomex.virtualroads;

import android.content.ContentValues;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DescriptionEditListener implements TextView.OnEditorActionListener {
    final StatisticsFragment2 fragment;

    DescriptionEditListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        // Accepts the Search or Done IME actions or a hardware Enter key-down. For IME actions
        // event can be null, so it is null-checked before its fields are read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event != null &&
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String descr = v.getText().toString();
            // If no session is loaded, the action is still consumed (true is returned) but nothing
            // is saved.
            if (fragment.session != null) {
                fragment.session.title = descr;
                fragment.db.openDatabase();
                ContentValues values = fragment.session.toContentValues();
                String whereClause = "_ID = ?";
                String whereArgs[] = { Long.toString(fragment.session.sessionId) };
                // Every column from toContentValues is rewritten, not just the title, for the row
                // whose _ID equals sessionId.
                fragment.db.update("SESSIONE", values, whereClause, whereArgs);
                fragment.db.close();

            }
            ret = true;
        }


        return ret;
    }
}
