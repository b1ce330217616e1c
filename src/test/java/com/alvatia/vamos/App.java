/*
 * Puts the Robolectric app into a logged-in state, starts it through the launcher intent, and
 * waits for work posted to the main looper.
 */
package com.alvatia.vamos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alvatia.utils.Constant;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: the state a login leaves, the launcher's start, and waiting on the main looper. */
public final class App {

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void login() {
        DBHelper db = new DBHelper(context());
        // Marks the std row as logged in with an appid. The update has no WHERE clause, so it sets
        // the single row that DBHelper creates.
        db.getWritableDatabase().execSQL("UPDATE std SET login_status = ?, appid = ?", new Object[]{1, "APP1"});
        db.close();
        // Login state is kept in three places: the std table, the is_logged_in preference and
        // Constant. This sets all three, so whichever one the code reads sees a logged-in user.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("is_logged_in", true).commit();
        Constant.is_logged_in = true;
        Constant.SELECTED_EMP_ID = "user1";
        Constant.SELECTED_EMP_PWD = "secret";
        Constant.SELECTED_EMP_NOTI_ENABLE_STATUS = "1";
    }

    /** Starts the manifest's launcher activity as a launcher does. */
    public static NotificationListActivity launch() {
        return launcher().setup().get();
    }

    public static ActivityController<NotificationListActivity> launcher() {
        // Uses the manifest's launcher intent, so the activity gets the same intent a real launch
        // would give it.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(NotificationListActivity.class, intent);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with a 25 ms sleep, about five seconds in all, and idles the main
        // looper each time so posted callbacks run. On timeout it just returns, and the caller's
        // assertion reports the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
