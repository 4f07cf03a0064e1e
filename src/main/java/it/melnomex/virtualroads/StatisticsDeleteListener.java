/*
 * Deletes the fragment's current session from the database with no confirmation. It then asks the
 * host to reopen "Statistiche" with the same code.
 */
package it.melnomex.virtualroads;

import android.view.View;

class StatisticsDeleteListener implements View.OnClickListener {
    final StatisticsFragment2 fragment;

    StatisticsDeleteListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.db.openDatabase();
        fragment.db.deleteSession(fragment.session.sessionId);
        fragment.db.close();
        fragment.navigate("Statistiche");

    }
}
