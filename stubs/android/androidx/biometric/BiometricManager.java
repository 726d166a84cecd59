/*
 * Stand-in for androidx.biometric.BiometricManager: this device has no biometric enrolled, unless
 * a test sets another answer in {@link #canAuthenticateResult}.
 */
package androidx.biometric;

import android.content.Context;

public class BiometricManager {
    public static final int BIOMETRIC_SUCCESS = 0;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 11;

    /** What canAuthenticate answers; not a real member, the stand-in's only switch. */
    public static volatile int canAuthenticateResult = BIOMETRIC_ERROR_NONE_ENROLLED;

    private BiometricManager() {
    }

    public static BiometricManager from(Context context) {
        return new BiometricManager();
    }

    public int canAuthenticate(int authenticators) {
        return canAuthenticateResult;
    }

    /** Authenticator types. */
    public interface Authenticators {
        int BIOMETRIC_WEAK = 0xFF;
    }
}
