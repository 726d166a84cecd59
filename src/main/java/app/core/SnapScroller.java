/*
 * Smooth scroller for page snapping that moves a target view by the snap helper's distance, using
 * a fast, capped, decelerating scroll.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class SnapScroller extends LinearScroller {
    public final PageSnapper snapHelper;

    public SnapScroller(PageSnapper pageSnapper, Context context) {
        super(context);
        this.snapHelper = pageSnapper;
    }

    @Override
    public final float speedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel; at 400 dpi this is 0.25.
        return 100.0f / ((float) displayMetrics.densityDpi);
    }

    @Override
    public final int timeForScrolling(int i) {
        // Caps any scroll segment at 100 ms.
        return Math.min(100, super.timeForScrolling(i));
    }

    @Override
    public final void onTargetFound(View view, ScrollAction action) {
        PageSnapper pageSnapper = this.snapHelper;
        int[] distances = pageSnapper.distanceToSnap(pageSnapper.recyclerView.getLayoutManager(), view);
        int dx = distances[0];
        int dy = distances[1];
        // The duration is based on the larger axis distance and divided by 0.3356, so the 100 ms
        // cap gives at most 298 ms. The action is changed only when the result is positive.
        int duration = (int) Math.ceil(((double) timeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)))) / 0.3356);
        if (duration > 0) {
            action.dx = dx;
            action.dy = dy;
            action.duration = duration;
            action.interpolator = this.decelerateInterpolator;
            action.changed = true;
        }
    }
}
