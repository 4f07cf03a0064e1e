package it.melnomex.virtualroads;

import android.graphics.Color;

import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.b;

import java.util.ArrayList;

/**
 * Once the map is ready, draws a blue line from start to end, adds start and end markers, and fits
 * the camera to both points.
 */
class RouteMapCallback implements com.google.android.gms.maps.e {
    private final PercorsoFragment percorsoFragment;

    RouteMapCallback(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public void a(c readyMap) {

        percorsoFragment.map = readyMap;
        percorsoFragment.map.a(5, 5, 5, 5);
        percorsoFragment.map.b().a(false);
        percorsoFragment.map.a(false);
        percorsoFragment.map.a(3);

        // route
        ArrayList<LatLng> vlatlng = new ArrayList<LatLng>();
        // Both addresses must be "lat,lng" strings, or parseLatLng throws before anything is
        // drawn.
        LatLng startPoint = percorsoFragment.parseLatLng(percorsoFragment.route.startAddress);
        LatLng endPoint = percorsoFragment.parseLatLng(percorsoFragment.route.endAddress);
        vlatlng.add(startPoint);
        vlatlng.add(endPoint);
        // Bounds begin as a zero-size box at the start point and grow as each point is included
        // below.
        LatLngBounds bounds = new LatLngBounds(vlatlng.get(0),
                vlatlng.get(0));

        PolylineOptions rectLine = new PolylineOptions().a(5.0F)
                .a(Color.BLUE).a(true);

        // extend the bounds to include every point of the route
        for (int i = 0; i < vlatlng.size(); i++) {
            LatLng ll = vlatlng.get(i);
            rectLine.a(ll);
            // Including each point keeps the camera fit covering both endpoints, not just the
            // start.
            bounds = bounds.a(ll);
        }

        percorsoFragment.map.a(new MarkerOptions()
                .a(startPoint)
                .a(b.a(120F)).a("Partenza"));
        percorsoFragment.map.a(new MarkerOptions()
                .a(endPoint).a(b.a(0F))
                .a("Arrivo"));

        percorsoFragment.map.a(com.google.android.gms.maps.b
                .a(bounds, 100));

    }
}
