/*
 * Stand-in for the map renderer (not served): the map's controls.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
