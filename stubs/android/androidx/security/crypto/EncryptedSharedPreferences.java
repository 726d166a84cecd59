/*
 * Stand-in for androidx.security.crypto.EncryptedSharedPreferences: without an Android keystore
 * (Robolectric) it gives the plain SharedPreferences file of that name.
 */
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public final class EncryptedSharedPreferences {
    private EncryptedSharedPreferences() {
    }

    public static SharedPreferences create(Context context, String fileName, MasterKey masterKey,
            PrefKeyEncryptionScheme prefKeyEncryptionScheme, PrefValueEncryptionScheme prefValueEncryptionScheme) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public enum PrefKeyEncryptionScheme { AES256_SIV }

    public enum PrefValueEncryptionScheme { AES256_GCM }
}
