/*
 * Draws the chosen route once the Google map is ready. It stores the map on the fragment and sets
 * padding, no zoom controls, no my-location layer and terrain tiles. Start and end are parsed from
 * the route's address fields. It draws a blue geodesic line between them, adds a green "Partenza"
 * marker and a red "Arrivo" marker, and moves the camera to fit both points.
 */
package it.melnomex.virtualroads;

import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;

class RouteMapCallback implements OnMapReadyCallback {
    private final PercorsoFragment percorsoFragment;

    RouteMapCallback(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public void onMapReady(GoogleMap readyMap) {

        percorsoFragment.map = readyMap;
        percorsoFragment.map.setPadding(5, 5, 5, 5);
        percorsoFragment.map.getUiSettings().setZoomControlsEnabled(false);
        percorsoFragment.map.setMyLocationEnabled(false);
        percorsoFragment.map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        // route
        ArrayList<LatLng> vlatlng = new ArrayList<LatLng>();
        LatLng startPoint = percorsoFragment.parseLatLng(percorsoFragment.route.startAddress);
        LatLng endPoint = percorsoFragment.parseLatLng(percorsoFragment.route.endAddress);
        vlatlng.add(startPoint);
        vlatlng.add(endPoint);
        // The bounds start as the single start point and grow as the loop includes each point.
        LatLngBounds bounds = new LatLngBounds(vlatlng.get(0),
                vlatlng.get(0));

        PolylineOptions rectLine = new PolylineOptions().width(5.0F)
                .color(Color.BLUE).geodesic(true);

        // extend the bounds to include every point of the route
        for (int i = 0; i < vlatlng.size(); i++) {
            LatLng ll = vlatlng.get(i);
            rectLine.add(ll);
            // For example, start (45, 9) and end (44, 10) give a southwest corner of (44, 9) and a
            // northeast corner of (45, 10).
            bounds = bounds.including(ll);
        }
        // The line has exactly two points; geodesic makes it follow a great circle between them.
        percorsoFragment.map.addPolyline(rectLine);

        percorsoFragment.map.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("Partenza"));
        percorsoFragment.map.addMarker(new MarkerOptions()
                .position(endPoint).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .title("Arrivo"));

        // The camera fits both endpoints, keeping 100 px of padding inside the map view.
        percorsoFragment.map.moveCamera(CameraUpdateFactory
                .newLatLngBounds(bounds, 100));

    }
}
