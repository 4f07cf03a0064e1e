/*
 * Click listener for the next button; "Next" has no special case in navigate and goes to
 * onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class CalendarNextListener2 implements View.OnClickListener{
    final CalendarConfigFragment2 fragment;

    CalendarNextListener2(CalendarConfigFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Next");
    }
}
