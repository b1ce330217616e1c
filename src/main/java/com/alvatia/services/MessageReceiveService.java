/*
 * Receives GCM push messages and, only for a logged-in user, passes each one to
 * DaoHandler.insertPushMsg and posts it as a notification through showNotification. A message that
 * begins with the safety parking prefix also has its vehicle name cut out of the text. That name
 * goes, through a one-shot AlarmManager broadcast about a second later, to MyBroadcastReceiver,
 * which raises the alarm. showNotification is static and works from any Context it is given.
 */
package com.alvatia.services;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.alvatia.utils.DaoHandler;
import com.alvatia.vamos.DBHelper;
import com.alvatia.vamos.NotificationListActivity;
import com.alvatia.vamos.NotificationViewerActivity;
import com.alvatia.vamos.R;

public class MessageReceiveService extends GcmListenerService {
    String message, parkingdata, safetymessage;
    /**
     * Prefix that marks a safety parking alert; it is matched case-sensitively against the start
     * of the message.
     */
    String safemsg = "SAFETY PARKING:";
    private static final String TAG = "GCM";
    SharedPreferences sp;
    DBHelper dbhelper;

    public interface receiver {
        public void call();
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        message = data.getString("message");
        Log.d(TAG, "onMessageReceived() called with: from = [" + from + "], data = [" + data + "]");
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.d("message", "" + data.getString("message"));
        // Messages shorter than the prefix cannot be safety parking alerts
        parkingdata = message.length() >= safemsg.length() ? message.substring(0, safemsg.length()) : message;
        Log.d("parkingdata", "" + parkingdata);
        // While logged out, a message is dropped: nothing is stored, no alarm is set and no
        // notification is shown.
        if (sp.getBoolean("is_logged_in", false)) {
            new DaoHandler(getApplicationContext(), true).insertPushMsg(message);
            if (parkingdata.equals(safemsg)) {
                safetymessage = data.getString("message");
                Log.d("safetymessage", "" + safetymessage);

                // The vehicle name is the text between the first "vehicle" and the next "is"; both
                // are regular-expression splits, so "is" also matches inside words. For "SAFETY
                // PARKING: vehicle TN01 is moved" the first split gives " TN01 is moved" and the
                // second yields " TN01 " with its spaces kept.
                String[] splits = message.split("vehicle");
                String getvehicleandtext = splits[1];
                String[] split1 = getvehicleandtext.split("is");
                String vehiclename = split1[0];


                // MyBroadcastReceiver reads the name under the extra key "vehiclename" and raises
                // the audible alert.
                Intent intent = new Intent(getApplicationContext(), MyBroadcastReceiver.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("vehiclename", vehiclename);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, 0);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP fires the broadcast about one second after now on the wall clock,
                // waking the device if it sleeps.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, pendingIntent);

            } else {
                Log.d("message", "failure");
            }
            // Safety alerts get both the alarm and this notification; other messages get the
            // notification only.
            showNotification(getApplicationContext(), message);
        }

    }

    void dbSetup(Context context) {
        dbhelper = new DBHelper(context);
        try {
            dbhelper.createDataBase();
            dbhelper.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void showNotification(Context context, String mMsgContent) {
        try {
            Intent intent = new Intent(context, NotificationListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            // The text is also handed over through NotificationViewerActivity's static
            // mMsgContent, which the next message overwrites.
            NotificationViewerActivity.mMsgContent = mMsgContent;

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher_gpslite)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(mMsgContent)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setChannelId("10001")
                    .setContentIntent(pIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist from Android O on; creating channel "10001" again is allowed, but the
            // platform keeps the light and vibration settings from its first creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId("10001");
                notificationManager.createNotificationChannel(mChannel);
            }
            // The fixed id 0 makes each new notification replace the one before it rather than
            // stack.
            notificationManager.notify(0, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
