/*
 * Tests the alert map of NotificationListActivity. A stored push message with coordinates after
 * GeoCode is tapped in the list, and the test checks the marker, its address lookup and the map
 * type dialog. Without the enabled_map preference the osmdroid map view is used; setting it to
 * google switches to the Google map. Native graphics mode draws real bitmaps, so a pixel of the
 * marker icon can be read.
 */
package com.alvatia.vamos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvatia.utils.DaoHandler;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static NotificationListActivity openAlert(String message) {
        // Logs in, stores the message directly through DaoHandler and launches, so the list has a
        // row to tap.
        App.login();
        new DaoHandler(App.context(), true).insertPushMsg(message);
        return tapFirst(App.launch());
    }

    private static NotificationListActivity tapFirst(NotificationListActivity activity) {
        ListView lv = activity.findViewById(R.id.push_list_details);
        // Clicks position 0 with a row view taken from the adapter. The click must switch the
        // screen to the map layout.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.push_data_map_view_layout).getVisibility());
        return activity;
    }

    private static Marker osmMarker(NotificationListActivity activity) {
        // Returns the first Marker among the overlays and skips any other overlay type.
        for (Overlay overlay : activity.mapview.getOverlays()) {
            if (overlay instanceof Marker) {
                return (Marker) overlay;
            }
        }
        throw new AssertionError("no marker");
    }

    @Test
    public void osmAlertShowsMarkerWithServerAddressAndBackReturnsToList() throws Exception {
        server = new AppServer();
        // The coordinates after GeoCode: must become the marker position, to within 1e-9.
        NotificationListActivity activity = openAlert("Overspeed GeoCode: 13.01, 80.22");
        Marker marker = osmMarker(activity);
        assertEquals(13.01, marker.getPosition().getLatitude(), 1e-9);
        assertEquals(80.22, marker.getPosition().getLongitude(), 1e-9);
        Bitmap icon = ((BitmapDrawable) marker.getIcon()).getBitmap();
        // The centre pixel of the icon must match a fixed colour.
        assertEquals(0xFF2E7D32, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        TextView address = marker.getInfoWindow().getView().findViewById(R.id.tv_txt_content);
        // The address arrives asynchronously from AppServer, so the test polls until the info
        // window text is filled.
        App.await(() -> address.getText().length() > 0);
        assertEquals("Guindy, Chennai, Tamil Nadu", address.getText().toString());

        // Back must return from the map to the list inside the same activity.
        activity.findViewById(R.id.noti_list_view_Back).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.push_data_list_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.push_data_map_view_layout).getVisibility());
    }

    @Test
    public void osmAddressServerDownShowsIoException() throws Exception {
        // A server created and stopped at once leaves nothing answering, so Constant.getAddress
        // returns its fixed IOException message.
        new AppServer().stop();
        NotificationListActivity activity = openAlert("Overspeed GeoCode: 13.01, 80.22");
        TextView address = osmMarker(activity).getInfoWindow().getView().findViewById(R.id.tv_txt_content);
        // Waits until the activity's mPopupStartCountNew reaches 4 before reading the text.
        App.await(() -> activity.mPopupStartCountNew == 4);
        assertEquals("IO Exception trying to get address", address.getText().toString());
    }

    @Test
    public void googleAlertTappedBeforeTheMapIsReadyPlacesMarkerAndMapTypeCanBeChanged() throws Exception {
        // Setting the enabled_map preference to google selects the Google map for this test.
        PreferenceManager.getDefaultSharedPreferences(App.context()).edit()
                .putString("enabled_map", "google").commit();
        GoogleMap[] map = new GoogleMap[1];
        App.login();
        new DaoHandler(App.context(), true).insertPushMsg("Overspeed GeoCode: 12.97, 80.21");
        // The activity is created, started and resumed but not yet visible, so the row is tapped
        // before visible is called.
        ActivityController<NotificationListActivity> launched = App.launcher().create().start().resume();
        NotificationListActivity activity = tapFirst(launched.get());
        launched.visible();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.push_data_map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // getMapAsync calls back once the map is ready, and await drives the looper until then.
        App.await(() -> map[0] != null);

        LatLng target = map[0].getCameraPosition().target;
        assertEquals(12.97, target.latitude, 1e-9);
        assertEquals(80.21, target.longitude, 1e-9);
        TextView info = activity.findViewById(R.id.tv_txt_content);
        // The info text is the message up to GeoCode:, with its trailing space kept.
        assertEquals("Overspeed ", info.getText().toString());

        View mapType = activity.findViewById(R.id.push_data_map_ViewIcon);
        assertEquals(View.VISIBLE, mapType.getVisibility());
        mapType.performClick();
        // The dialog opens with the current type checked: normal the first time, satellite after
        // the change.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_home_normal)).isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_home_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map[0].getMapType());
        mapType.performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_home_satellite)).isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_home_hybrid).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map[0].getMapType());
    }
}
