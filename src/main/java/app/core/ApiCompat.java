/*
 * Adapts newer Android display, font and notification APIs for callers that also run on older
 * releases. The corner and typeface helpers check for API 31 (S) and return null below it, or when
 * there is nothing to report, so callers fall back to their own defaults. Rounded-corner positions
 * are mapped to plain indices 0 to 3, clockwise from top-left.
 */
package app.core;

import android.app.Notification;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

public abstract class ApiCompat {

  public static CornerInfo getRoundedCornerInfo(Display display, int position) {
    // Display.getRoundedCorner only exists from API 31; a display with no rounded corner at that
    // position yields null here too.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      RoundedCorner rc = display.getRoundedCorner(position);
      if (rc != null) {
        int positionCompat;
        switch (rc.getPosition()) {
          case RoundedCorner.POSITION_TOP_LEFT:
            positionCompat = 0;
            break;
          case RoundedCorner.POSITION_TOP_RIGHT:
            positionCompat = 1;
            break;
          case RoundedCorner.POSITION_BOTTOM_RIGHT:
            positionCompat = 2;
            break;
          case RoundedCorner.POSITION_BOTTOM_LEFT:
            positionCompat = 3;
            break;
          default:
            CompatUtils.throwIllegal("Invalid position: " + rc.getPosition());
            return null;
        }
        return new CornerInfo(positionCompat, rc.getRadius(), rc.getCenter());
      }
    }
    return null;
  }

  public static Typeface createWeightedTypeface(
      Configuration configuration, Typeface originalTypeface) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      int systemFontWeightAdjustment = CompatUtils.fontWeightAdjustment(configuration);
      // No adjustment, a sentinel value or a missing typeface all return null, so the caller keeps
      // its original typeface instead of getting a copy.
      if (systemFontWeightAdjustment == Integer.MAX_VALUE
          || systemFontWeightAdjustment == 0
          || originalTypeface == null) {
        return null;
      }
      int originalWeight = originalTypeface.getWeight();
      // Clamp to the valid weight range 1..1000.
      int adjustedFontWeight =
          ViewFinder.clamp(originalWeight + CompatUtils.fontWeightAdjustment(configuration), 1, 1000);

      return Typeface.create(originalTypeface, adjustedFontWeight, originalTypeface.isItalic());
    }
    return null;
  }

  public static void disableAuthenticationRequired(Notification.Action.Builder builder) {
    builder.setAuthenticationRequired(false);
  }
}
