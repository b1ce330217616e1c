/*
 * Stand-in for the push service's topic subscriptions (not served): it records the topics that
 * each registration token is subscribed to.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GcmPubSub {

    private static final Map<String, Set<String>> SUBSCRIPTIONS = new HashMap<>();

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub();
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || topic == null || !topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid token or topic: " + topic);
        }
        synchronized (SUBSCRIPTIONS) {
            SUBSCRIPTIONS.computeIfAbsent(registrationToken, k -> new TreeSet<>()).add(topic);
        }
    }

    /** The topics that the push service holds for a token. */
    public static Set<String> topicsOf(String registrationToken) {
        synchronized (SUBSCRIPTIONS) {
            Set<String> topics = SUBSCRIPTIONS.get(registrationToken);
            return topics == null ? Collections.<String>emptySet() : new TreeSet<>(topics);
        }
    }
}
