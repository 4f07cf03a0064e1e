/*
 * Click listener for the next button that sends "Next", which navigate forwards to onNavigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class FreeNextListener implements View.OnClickListener{
    final FreeStartFragment fragment;

    FreeNextListener(FreeStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Next");
    }
}
