/*
 * Stand-in for the map renderer (not served): called back with the map once it is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
