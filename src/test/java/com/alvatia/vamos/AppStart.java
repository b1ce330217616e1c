/*
 * Starts the app the way a launcher would, then builds each activity that is started in turn
 * through setup. The last activity that is not finishing becomes the screen. After that, every
 * service queued during start-up is run. The test prints the launcher class, each service run and
 * the visible text of the final screen. An AppServer runs throughout and is stopped at the end.
 */
package com.alvatia.vamos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/**
 * Starts the app under Robolectric as a launcher and the system do, with the stand-in server
 * running, and prints the screen it lands on: `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppServer server = new AppServer();
        try {
            Intent intent = App.context().getPackageManager().getLaunchIntentForPackage(App.context().getPackageName());
            System.out.println("Launcher: " + intent.getComponent().getClassName());
            Activity screen = null;
            // getNextStartedActivity removes the intent it returns, so the loop ends once an
            // activity starts nothing further. An activity that finishes at once is passed over as
            // the screen.
            while (intent != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                if (!activity.isFinishing()) {
                    screen = activity;
                }
                intent = shadowOf(App.context()).getNextStartedActivity();
            }
            // Services started while another service runs join the same queue, so they are run
            // too. IntentService subclasses do their work through handleIntent, and other services
            // get one start command.
            for (Intent start; (start = shadowOf(App.context()).getNextStartedService()) != null; ) {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(start.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) cls, start).create().handleIntent();
                } else {
                    Robolectric.buildService(cls, start).create().startCommand(0, 1);
                }
                System.out.println("Service run: " + cls.getName());
            }
            // If every activity finished, screen is still null and this line throws.
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so the walk stops there. Only TextViews with
        // non-empty text are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
