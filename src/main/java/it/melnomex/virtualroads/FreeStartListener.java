/*
 * Click listener for the free-start button; navigate turns "Avvia_Libero" into onStart with an
 * empty id.
 */
package it.melnomex.virtualroads;

import android.view.View;

class FreeStartListener implements View.OnClickListener{
    final FreeStartFragment fragment;
	
	FreeStartListener(FreeStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigate("Avvia_Libero");
	}
}
