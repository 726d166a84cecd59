/*
 * Smooth scroller that moves a recycler item to the snap position its SnapCalculator reports, with
 * short, capped animation times. Once the target view is laid out, it asks the calculator for the
 * x and y distance, derives a duration from the longer axis and writes both into the scroll
 * action.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class CenteredSmoothScroller extends LinearScroller {
    public final SnapCalculator recyclerHost;

    public CenteredSmoothScroller(SnapCalculator recyclerHost, Context context) {
        super(context);
        this.recyclerHost = recyclerHost;
    }

    @Override
    public final void onTargetFound(View view, ScrollAction action) {
        SnapCalculator recyclerHost = this.recyclerHost;
        int[] distances = recyclerHost.distanceToSnap(recyclerHost.recyclerView.getLayoutManager(), view);
        int dx = distances[0];
        int dy = distances[1];
        // Only the larger of the two distances drives the timing, and the override below caps it
        // at 100.
        int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        // Stretches the deceleration time. For example, 100 becomes ceil(297.97) = 298.
        int ceil = (int) Math.ceil(time / 0.3356);
        // A zero duration leaves the action untouched, so no scroll is issued for it.
        if (ceil > 0) {
            action.dx = dx;
            action.dy = dy;
            action.duration = ceil;
            action.interpolator = this.interpolator;
            action.updated = true;
        }
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel fall as density rises. At 160 dpi it is 0.625, and at 480 dpi it
        // is about 0.208.
        return 100.0f / displayMetrics.densityDpi;
    }

    @Override
    public final int calculateTimeForDeceleration(int dx) {
        return Math.min(100, super.calculateTimeForDeceleration(dx));
    }
}
