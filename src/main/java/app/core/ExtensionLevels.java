/*
 * LEVEL_BASE is always 0; on API 30 and above, class initialization also calls getExtensionVersion
 * for several SDK levels.
 */
package app.core;

import android.os.Build;

public abstract class ExtensionLevels {
  public static final int LEVEL_BASE;

  static {
    LEVEL_BASE = 0;
    if (Build.VERSION.SDK_INT >= 30) {
      SdkExtensionsApi.getExtensionVersion(30);
    }
    if (Build.VERSION.SDK_INT >= 30) {
      SdkExtensionsApi.getExtensionVersion(31);
    }
    if (Build.VERSION.SDK_INT >= 30) {
      SdkExtensionsApi.getExtensionVersion(33);
    }
    if (Build.VERSION.SDK_INT >= 30) {
      SdkExtensionsApi.getExtensionVersion(1000000);
    }
  }
}
