/*
 * DEFAULT_FLAGS is always 0. Class initialisation queries ImageCompressor extension versions for
 * several values, only on API 30 or higher.
 */
package app.core;

import android.os.Build;

public abstract class SdkCompat {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        int sdk = Build.VERSION.SDK_INT;
        // Extension versions are only queried on API 30 and above; the results are not kept.
        if (sdk >= 30) { ImageCompressor.extensionVersion(30); }
        if (sdk >= 30) { ImageCompressor.extensionVersion(31); }
        if (sdk >= 30) { ImageCompressor.extensionVersion(33); }
        // Each probe repeats the same SDK check independently.
        if (sdk >= 30) { ImageCompressor.extensionVersion(1000000); }
    }
}
