/*
 * Click handler that opens today's session through the training fragment, or shows a long toast
 * when the fragment found no session.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.Toast;

class CalendarClickListener implements View.OnClickListener {
    final TrainingConfigFragment fragment;

    CalendarClickListener(TrainingConfigFragment trainingConfigFragment) {
        this.fragment = trainingConfigFragment;
    }

    public void onClick(View view) {
        if (this.fragment.todayEvent == null) {
            Toast.makeText(this.fragment.getActivity(), "Nessun evento per la giornata odierna", Toast.LENGTH_LONG).show();
            return;
        }
        // The id is stored before navigating because navigate reads selectedEventId to build the
        // "All_Calendario" config.
        this.fragment.selectedEventId = this.fragment.todayEvent.sessionId;
        this.fragment.navigate("All_Calendario");
    }
}
