/*
 * Forwards a click on the info fragment's help button to the host's InfoNavigator, as "Info",
 * through navigate.
 */
package it.melnomex.virtualroads;

import android.view.View;

class InfoHelpClickListener implements View.OnClickListener {
    final InfoConfigFragment owner;

    InfoHelpClickListener(InfoConfigFragment infoConfigFragment) {
        this.owner = infoConfigFragment;
    }

    public void onClick(View view) {
        this.owner.navigate("Info");
    }
}
