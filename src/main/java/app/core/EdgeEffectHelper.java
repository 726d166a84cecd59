/*
 * Calls EdgeEffect methods and falls back to a simpler call when any Throwable is raised.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectHelper {
    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attributeSet) {
        try {
            // If the constructor that takes attributes throws, the constructor that takes only a
            // context is used.
            return new EdgeEffect(context, attributeSet);
        } catch (Throwable e) {
            return new EdgeEffect(context);
        }
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable e) {
            return 0.0f;
        }
    }

    public static float onPullEdgeDistance(EdgeEffect edgeEffect, float f, float f2) {
        try {
            return edgeEffect.onPullDistance(f, f2);
        } catch (Throwable e) {
            // When onPullDistance throws, onPull still applies the pull, but 0 is reported as the
            // distance.
            edgeEffect.onPull(f, f2);
            return 0.0f;
        }
    }
}
