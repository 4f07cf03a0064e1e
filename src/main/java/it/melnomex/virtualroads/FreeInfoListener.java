/*
 * Click listener for the info button that sends "Info", which navigate forwards to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class FreeInfoListener implements View.OnClickListener{
    final FreeStartFragment fragment;

    FreeInfoListener(FreeStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Info");
    }
}
