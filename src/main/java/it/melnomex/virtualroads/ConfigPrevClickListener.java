/*
 * Click handler for the route grid's previous button; it sends "Prev" through `sendAction` to the
 * host's `onNavigate`.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ConfigPrevClickListener implements View.OnClickListener {
    private final ConfigPercorsiFragment configPercorsiFragment;

    ConfigPrevClickListener(ConfigPercorsiFragment configPercorsiFragment) {
        this.configPercorsiFragment = configPercorsiFragment;
    }

    @Override
    public void onClick(View v) {
        configPercorsiFragment.sendAction("Prev");
    }
}
