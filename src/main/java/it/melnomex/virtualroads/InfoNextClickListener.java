/*
 * Forwards a click on the info fragment's bNext button to the host's InfoNavigator, as "Next",
 * through navigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class InfoNextClickListener implements View.OnClickListener {
    final InfoConfigFragment owner;

    InfoNextClickListener(InfoConfigFragment infoConfigFragment) {
        this.owner = infoConfigFragment;
    }

    public void onClick(View view) {
        this.owner.navigate("Next");
    }
}
