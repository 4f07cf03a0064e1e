/*
 * Forwards a click on the info fragment's bPrev button to the host's InfoNavigator, as "Prev",
 * through navigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class InfoPrevClickListener implements View.OnClickListener {
    final InfoConfigFragment owner;

    InfoPrevClickListener(InfoConfigFragment infoConfigFragment) {
        this.owner = infoConfigFragment;
    }

    public void onClick(View view) {
        this.owner.navigate("Prev");
    }
}
