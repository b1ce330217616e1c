/*
 * Stand-in for the push service's instance ids (not served): each install gets an id of its own,
 * kept in its preferences, and a token is made from that id, the scope and the sender.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        SharedPreferences sp = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("id", id).commit();
        }
        return id + ":" + scope + ":" + authorizedEntity;
    }
}
