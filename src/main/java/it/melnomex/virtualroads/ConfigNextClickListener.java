/*
 * Click handler for the route grid's next button; it sends "Next" through
 * `ConfigPercorsiFragment.sendAction` to the host's `onNavigate`.
 */
package it.melnomex.virtualroads;

import android.view.View;

class ConfigNextClickListener implements View.OnClickListener {
    private final ConfigPercorsiFragment configPercorsiFragment;

    ConfigNextClickListener(ConfigPercorsiFragment configPercorsiFragment) {
        this.configPercorsiFragment = configPercorsiFragment;
    }

    @Override
    public void onClick(View v) {
        configPercorsiFragment.sendAction("Next");
    }
}
