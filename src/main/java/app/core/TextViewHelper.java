/*
 * Groups TextView helpers for auto-sizing and font variation settings, and holds a font cache
 * built with size 30 and a shared Paint.
 */
package app.core;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.Objects;

/**
 * Static wrappers for newer TextView methods.
 */
public abstract class TextViewHelper {

    /**
     * Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the preset sizes are raw pixels.
     */
    public static void setAutoSizePresetSizes(TextView t, int[] sizes) {
        t.setAutoSizeTextTypeUniformWithPresetSizes(sizes, 0);
    }
    /**
     * These sizes are pixels too, since the unit is again 0.
     */
    public static void setAutoSizeUniform(TextView t, int minTextSize, int maxTextSize, int granularity) {
        t.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, granularity, 0);
    }
    /**
     * Sets the property value.
     */
    public static void setFontVariationSettingsSafe(TextView view, String fontVariationSettings) {
        // Objects.equals also matches when both values are null.
        if (Objects.equals(view.getFontVariationSettings(), fontVariationSettings) ) {
            // Clear first so that an equal value is applied again.
            view.setFontVariationSettings("");
        }
        view.setFontVariationSettings(fontVariationSettings);
    }
    public static int getAutoSizeStepGranularity(TextView t) {
        return t.getAutoSizeStepGranularity();
    }
    public static String getFontVariationSettings(TextView t) {
        return t.getFontVariationSettings();
    }

    public static final BoundedCache fontCache = new BoundedCache(30);
    public static Paint sharedPaint;
}
