/*
 * Reads string values from the preferences file named for Google sign-in, serializing each read
 * through prefsLock. Static fields provide an instance slot and a separate class-level lock.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPreferences {
    public static SignInPreferences instance;
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public final ReentrantLock prefsLock = new ReentrantLock();
    public final SharedPreferences preferences;

    public SignInPreferences(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String readValue(String key) {
        ReentrantLock lock = this.prefsLock;
        lock.lock();
        try {
            // Returns null when the key has no stored string.
            return this.preferences.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
