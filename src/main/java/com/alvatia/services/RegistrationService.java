/*
 * Fetches a GCM token on the IntentService worker thread, subscribes it to the "global" topic and
 * stores it under "gcmToken" in default shared preferences. When Constant.is_logged_in is set, it
 * also registers the token with the server. registerGcm and saveGcmToken call each other to retry:
 * a failure or an unusable token leads back to registerGcm until the shared static
 * Constant.gcm_count reaches 6. Server registration in sendGcmData retries itself on its own
 * per-instance counter.
 */
package com.alvatia.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.R;

import java.net.URLEncoder;

public class RegistrationService extends IntentService {

    private static final String TAG = "GCM";
    private static final String[] TOPICS = {"global"};
    ConnectionDetector cd;
    String mGcmToken;
    int mSendTries;

    public RegistrationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        cd = new ConnectionDetector(getApplicationContext());
        registerGcm();
    }

    public void registerGcm() {
        try {
            // Locks on the interned string "GCM", so token fetches from concurrent callers in the
            // process run one at a time.
            synchronized (TAG) {
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken(getApplicationContext().getResources().getString(R.string.gcm_sender_id),
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                Log.d(TAG, "onHandleIntent() token received = " + (token != null));
                GcmPubSub pubSub = GcmPubSub.getInstance(this);
                for (String topic : TOPICS) {
                    pubSub.subscribe(token, "/topics/" + topic, null);
                }
                saveGcmToken(getApplicationContext(), token);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed token request is retried as a missing token is.
            saveGcmToken(getApplicationContext(), null);
        }
    }

    /**
     * Constant.gcm_count rises on every call before the check, so if it starts at 0, calls one to
     * five retry and the sixth stops; each retry runs inside this call, nested in the previous
     * attempt.
     */
    private void saveGcmToken(Context ctx, String token) {
        try {
            Constant.gcm_count++;
            if (token != null) {
                // An empty token, or the text SERVICE_NOT_AVAILABLE in any letter case, is treated
                // like a missing one.
                if (token.length() > 0 && !token.equalsIgnoreCase("SERVICE_NOT_AVAILABLE")) {
                    SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
                    spe.putString("gcmToken", token);
                    spe.commit();
                    if (Constant.is_logged_in) {
                        sendGcmData(token);
                    }
                } else {
                    if (Constant.gcm_count < 6) {
                        registerGcm();
                    } else {
                        stopService(new Intent(this, RegistrationService.class));
                    }
                }
            } else {
                if (Constant.gcm_count < 6) {
                    registerGcm();
                } else {
                    stopService(new Intent(this, RegistrationService.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every pass, whichever branch was taken, including after nested retries
            // return.
            stopService(new Intent(this, RegistrationService.class));
        }
    }

    public String sendGcmData(String gcmToken) {
        mGcmToken = gcmToken;
        String response="";
        try {
            if (cd.isConnectingToInternet()) {
                // User id and password are URL-encoded; the token and notify flag are appended as
                // they are.
                String link = Const.API_URL + "mobile/pushGcm?userId=" + URLEncoder.encode(String.valueOf(Constant.SELECTED_EMP_ID), "UTF-8") +
                        "&password=" + URLEncoder.encode(String.valueOf(Constant.SELECTED_EMP_PWD), "UTF-8") + "&gcmId=" + mGcmToken + "&notifyEnable=" + Constant.SELECTED_EMP_NOTI_ENABLE_STATUS + "&type=android";
                HttpConfig httpConfig = new HttpConfig();
                response = httpConfig.httpGet(link);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no connection the response stays empty and counts as a failure. mSendTries starts
        // at 0 per service instance, so at most six requests are sent, and the value returned is
        // this call's own response, not that of a retry.
        if ((response == null || !response.equalsIgnoreCase("Success")) && ++mSendTries < 6) {
            sendGcmData(mGcmToken);
        }
        return response;
    }

}
