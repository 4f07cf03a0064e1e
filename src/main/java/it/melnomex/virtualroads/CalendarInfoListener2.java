/*
 * Click listener for the info button that calls navigate("Info"), which the fragment forwards
 * unchanged to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CalendarInfoListener2 implements View.OnClickListener{
    final CalendarConfigFragment2 fragment;

    CalendarInfoListener2(CalendarConfigFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Info");
    }
}
