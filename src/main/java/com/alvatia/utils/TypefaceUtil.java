/*
 * Caches one Typeface from the app's assets in a static field, creating it under a lock on the
 * first call. Later calls ignore their context and return the same instance.
 */
package com.alvatia.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {

    private static Typeface myFont;

    /** The app's font, loaded once from its assets. */
    public static synchronized Typeface getMyFont(Context context) {
        if (myFont == null) {
            myFont = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        }
        return myFont;
    }
}
