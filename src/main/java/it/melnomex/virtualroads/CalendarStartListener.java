/*
 * Click listener for the start button; navigate turns "Avvia_Calendario" into onStart with the
 * loaded session's id.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CalendarStartListener implements View.OnClickListener{
    final CalendarConfigFragment2 fragment;
	
	CalendarStartListener(CalendarConfigFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Avvia_Calendario");
	}
}
