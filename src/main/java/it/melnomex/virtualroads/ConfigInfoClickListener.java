/*
 * Click handler for the route grid's info button; it sends "Info" through
 * `ConfigPercorsiFragment.sendAction` to the host's `onNavigate`.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ConfigInfoClickListener implements View.OnClickListener {
    private final ConfigPercorsiFragment configPercorsiFragment;

    ConfigInfoClickListener(ConfigPercorsiFragment configPercorsiFragment) {
        this.configPercorsiFragment = configPercorsiFragment;
    }

    @Override
    public void onClick(View v) {
        configPercorsiFragment.sendAction("Info");
    }
}
