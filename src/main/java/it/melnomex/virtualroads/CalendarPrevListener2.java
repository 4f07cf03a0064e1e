/*
 * Click listener for the previous button; navigate maps "Prev" to onStart("DettaglioPercorso", "")
 * just as it maps "Back".
 */
package it.melnomex.virtualroads;

import android.view.View;

class CalendarPrevListener2 implements View.OnClickListener{
    final CalendarConfigFragment2 fragment;

    CalendarPrevListener2(CalendarConfigFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Prev");
    }
}
