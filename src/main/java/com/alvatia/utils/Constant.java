/*
 * Holds app-wide mutable state in static fields: the push message lists, the screen size and the
 * logged-in user. Every screen and service shares these fields without locking. The class also has
 * helpers for map tiles, drawables and address lookup. Tests such as App.login set these fields
 * directly to put the app in a known state.
 */
package com.alvatia.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alvatia.model.PushNotificationDto;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.NotificationListActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.views.overlay.TilesOverlay;

public class Constant {

    public static List<PushNotificationDto> mPushDataList = new ArrayList<>();
    public static List<PushNotificationDto> mPushDataListAdapter = new ArrayList<>();
    public static float ScreenWidth, ScreenHeight;

    public static int gcm_count = 0;
    public static boolean is_logged_in = false;
    public static String SELECTED_EMP_ID, SELECTED_EMP_PWD, SELECTED_EMP_NOTI_ENABLE_STATUS;

    /** The map tiles of Const.OSM_URL. */
    public static TilesOverlay getTilesOverlay(Context context) {
        // Tiles come from the single base URL in Const.OSM_URL, cover zoom levels 0 to 19, and are
        // 256-pixel PNG images.
        XYTileSource tileSource = new XYTileSource("VamosOsm", 0, 19, 256, ".png",
                new String[]{Const.OSM_URL});
        return new TilesOverlay(new MapTileProviderBasic(context, tileSource), context);
    }

    public static Drawable createDrawableFromViewNew(Context context, View view) {
        return new BitmapDrawable(context.getResources(),
                NotificationListActivity.createDrawableFromView(context, view));
    }

    /** The address that the address API at url gives for the point. */
    public static String getAddress(String lat, String lng, String appid, String url) {
        // Only appid is URL-encoded; lat and lng go into the query as given. Any IOException,
        // including those that HttpConfig wraps from other failures, returns a fixed message
        // instead of an address. MapTest expects this message in the marker's info window when the
        // server is down.
        try {
            return new HttpConfig().httpGet(url + "?lat=" + lat + "&lng=" + lng
                    + "&appid=" + URLEncoder.encode(String.valueOf(appid), "UTF-8"));
        } catch (IOException e) {
            return "IO Exception trying to get address";
        }
    }
}
