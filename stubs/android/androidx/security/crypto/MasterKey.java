/*
 * Stand-in for androidx.security.crypto.MasterKey: there is no Android keystore under Robolectric,
 * so the key is only a name (see EncryptedSharedPreferences).
 */
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {
    private MasterKey() {
    }

    public enum KeyScheme { AES256_GCM }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            return this;
        }

        public MasterKey build() {
            return new MasterKey();
        }
    }
}
