/*
 * Stand-in for Firebase's RemoteMessage: the members the app calls, read from a Bundle. The keys
 * from, message_id, sent_time, ttl and priority are the message's own; every other string is data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteMessage {
    private static final List<String> OWN_KEYS = Arrays.asList("from", "message_id", "sent_time", "ttl", "priority");

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Firebase's RemoteMessage also drops keys starting with google. or gcm., plus
            // collapse_key and message_type; here only OWN_KEYS are left out.
            if (value instanceof String && !OWN_KEYS.contains(key)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        return bundle.getString("message_id");
    }

    public long getSentTime() {
        return bundle.getLong("sent_time");
    }

    public int getTtl() {
        return bundle.getInt("ttl");
    }

    public int getPriority() {
        return bundle.getInt("priority");
    }
}
