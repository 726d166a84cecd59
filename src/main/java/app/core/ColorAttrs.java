/*
 * Exposes the app theme's error-color attribute id so callers can resolve it against a theme at
 * runtime.
 */
package app.core;

public abstract class ColorAttrs {
    public static int getErrorColorAttr() {
        return com.galnonor.banglacommercebd.R.attr.colorError;
    }
}
