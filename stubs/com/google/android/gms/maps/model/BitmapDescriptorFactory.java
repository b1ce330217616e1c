/*
 * Stand-in for the map renderer (not served): makes marker icons.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
