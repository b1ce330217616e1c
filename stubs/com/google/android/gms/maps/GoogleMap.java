/*
 * Stand-in for the map renderer (not served): it keeps the map type, camera, padding and markers, and shows
 * the info window of a marker on its surface, built from the InfoWindowAdapter.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final FrameLayout surface;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final int[] padding = new int[4];
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;

    GoogleMap(FrameLayout surface) {
        this.surface = surface;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        closeInfoWindow();
    }

    /** Called by Marker.showInfoWindow: a null window from the adapter falls back to its contents. */
    public void showInfoWindow(Marker marker) {
        closeInfoWindow();
        if (infoWindowAdapter == null || !markers.contains(marker)) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view != null) {
            infoWindow = view;
            surface.addView(view);
        }
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            surface.removeView(infoWindow);
            infoWindow = null;
        }
    }
}
