/*
 * Stand-in for the push service's client library (not served): the system hands each push
 * message to this service as an intent, and its extras are delivered to onMessageReceived.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent == null ? null : intent.getExtras();
        if (data != null) {
            onMessageReceived(data.getString("from"), data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
