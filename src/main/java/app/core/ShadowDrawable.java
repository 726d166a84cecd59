/*
 * Shadow geometry helpers: with corner set, both results add (1 − cos 45°) × multiplier, about
 * 0.293 × multiplier, to their base value.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));

    public static float computeOffset(float radius, float multiplier, boolean corner) {
        return corner ? (float) ((1 - COS_45) * multiplier + radius) : radius;
    }

    public static float computeExtent(float radius, float multiplier, boolean corner) {
        // Example: radius 4, multiplier 10, corner true gives 6 + 2.93 ≈ 8.93, and without corner
        // just 6.
        return corner ? (float) (radius * 1.5f + (1 - COS_45) * multiplier) : radius * 1.5f;
    }
}
