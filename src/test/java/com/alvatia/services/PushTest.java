/*
 * Tests the app's push path end to end under Robolectric. It covers a message delivered to the
 * manifest's receive service, what gets stored and notified, the safety parking alarm, and the
 * registration service that sends the token to AppServer. Each test sets the app's state through
 * App.login or the Constant fields. It then checks the effects through the database, shadows of
 * system services, and the started activities and services.
 */
package com.alvatia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.vamos.App;
import com.alvatia.vamos.NotificationListActivity;
import com.alvatia.vamos.R;
import com.alvatia.vamos.ShowDialog;
import com.google.android.gms.gcm.GcmPubSub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Delivers a push message to the manifest's push listener, as the push service does. */
    private static void push(String message) {
        // The intent has the receive action, this package, a sender and the message extra. Its
        // component is taken from the service that the package manager resolves for it. The
        // manifest must declare such a service, or getComponentInfo throws a NullPointerException
        // on the null result.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(App.context().getPackageName())
                .putExtra("from", "100000000001").putExtra("message", message);
        Intent resolved = new Intent(intent).setComponent(App.context().getPackageManager()
                .resolveService(intent, 0).getComponentInfo().getComponentName());
        // Runs the resolved service through create and one start command with start id 1, on the
        // calling thread.
        Robolectric.buildService(MessageReceiveService.class, resolved).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) App.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushWhileLoggedInIsStoredListedAndNotified() throws Exception {
        App.login();
        push("Vehicle TN01 overspeed");

        // Index 0 is the newest message because getPushList orders by id, descending.
        assertEquals("Vehicle TN01 overspeed",
                new DaoHandler(App.context(), true).getPushList().get(0).getMsgContent());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Vehicle TN01 overspeed", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must open the message list.
        assertEquals(NotificationListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Launching the app must show one row, the stored message.
        assertEquals(1, ((ListView) App.launch().findViewById(R.id.push_list_details)).getAdapter().getCount());
    }

    @Test
    public void pushWhileLoggedOutIsDropped() {
        // There is no App.login here, so the message must be neither stored nor shown as a
        // notification.
        push("Vehicle TN01 overspeed");
        assertTrue(new DaoHandler(App.context(), true).getPushList().isEmpty());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void safetyParkingAlarmPlaysWarningAndOpensDialog() throws Exception {
        // Gives every media source a length of 100 ms and no preparation delay, so the warning
        // sound can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        App.login();
        long before = System.currentTimeMillis();
        push("SAFETY PARKING: Your vehicle TN01AB1234 is moved");

        AlarmManager alarms = (AlarmManager) App.context().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm must be due at least one second after the push.
        assertTrue(alarm.getTriggerAtMs() >= before + 1000);
        // Fires the alarm's PendingIntent, then drains the main looper so the toast and the
        // activity start happen before the checks.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialog = shadowOf(App.context()).getNextStartedActivity();
        assertEquals(ShowDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("Safe Alarm on....", ShadowToast.getTextOfLatestToast());
        ShowDialog screen = Robolectric.buildActivity(ShowDialog.class, dialog).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.show_dialog_msg_txt)).getText().toString()
                .contains("TN01AB1234"));
    }

    @Test
    public void registrationStartedByTheAppSendsTokenOnlyWhenLoggedIn() throws Exception {
        AppServer server = new AppServer();
        try {
            // The user is logged out at first. Launching must still start the registration
            // service, which gets a token and subscribes to the global topic but does not send the
            // token for user1.
            Constant.is_logged_in = false;
            App.launch();
            Intent start = shadowOf(App.context()).getNextStartedService();
            Robolectric.buildIntentService(RegistrationService.class, start).create().handleIntent();
            String token = PreferenceManager.getDefaultSharedPreferences(App.context()).getString("gcmToken", null);
            assertTrue(GcmPubSub.topicsOf(token).contains("/topics/global"));
            assertNotEquals(token, AppServer.tokenOf("user1"));

            App.login();
            // The # and & in this password have meaning in a URL query, so this checks that the
            // send still reaches AppServer under the right user.
            Constant.SELECTED_EMP_PWD = "s#cret&1";
            Robolectric.buildIntentService(RegistrationService.class, start).create().handleIntent();
            assertEquals(token, AppServer.tokenOf("user1"));

            // With the server down, the send gives up after its retries.
            server.stop();
            // The test passes only if this call returns without an exception.
            Robolectric.buildIntentService(RegistrationService.class, start).create().handleIntent();
        } finally {
            server.stop();
        }
    }
}
