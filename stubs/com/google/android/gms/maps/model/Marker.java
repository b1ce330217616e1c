/*
 * Stand-in for the map renderer (not served): a marker placed on a map.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
