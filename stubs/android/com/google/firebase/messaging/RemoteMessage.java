/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage: a message over the Bundle FCM
 * delivers. getData() holds its String entries without Firebase's own keys; getNotification()
 * reads the gcm.n.* (or gcm.notification.*) entries.
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> d = this.data;
        if (d == null) {
            // Build the data map from the raw bundle, skipping Firebase's own keys
            BaseBundle bundle = this.bundle;
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Only String values are copied. Entries of any other type are dropped silently.
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        map.put(key, text);
                    }
                }
            }
            this.data = map;
            d = map;
        }
        return d;
    }

    /** The notification part, or null when the message carries none. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) return new Notification(bundle);
        }
        return null;
    }

    /** The title, body and image of a notification message. */
    public static class Notification {
        private final String title, body, imageUrl;

        Notification(Bundle bundle) {
            title = get(bundle, "title");
            body = get(bundle, "body");
            imageUrl = get(bundle, "image");
        }

        private static String get(Bundle bundle, String key) {
            String value = bundle.getString("gcm.n." + key);
            return value != null ? value : bundle.getString("gcm.notification." + key);
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl != null ? Uri.parse(imageUrl) : null;
        }
    }
}
