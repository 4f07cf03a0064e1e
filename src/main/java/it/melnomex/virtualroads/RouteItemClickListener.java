/*
 * Turns a tap on the route grid into a route code and hands it to
 * `ConfigPercorsiFragment.sendRoute`.
 */
package it.melnomex.virtualroads;

import android.view.View;
import android.widget.AdapterView;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
    private final ConfigPercorsiFragment configPercorsiFragment;
    private final String[] PercorsoCodici;

    RouteItemClickListener(ConfigPercorsiFragment configPercorsiFragment, String[] PercorsoCodici) {
        this.configPercorsiFragment = configPercorsiFragment;

        this.PercorsoCodici = PercorsoCodici;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // `position` indexes the same array order used for the grid's names, so position 2 selects
        // the third route's code.
        String currentCode = PercorsoCodici[position];
        configPercorsiFragment.sendRoute("prima", currentCode);
    }
}
