/*
 * Click listener for the previous button; navigate maps "Prev" to onStart("DettaglioPercorso",
 * "").
 */
package it.melnomex.virtualroads;

import android.view.View;

class FreePrevListener implements View.OnClickListener{
    final FreeStartFragment fragment;

    FreePrevListener(FreeStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Prev");
    }
}
