/*
 * Stores one indexed frame's loaded bitmap and posts this target to a handler for delivery at its
 * target time; clearing drops the bitmap.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class FrameTarget extends ImageTarget {
    public Bitmap resource;
    public final Handler handler;
    public final int index;
    public final long targetTime;

    public FrameTarget(Handler handler, int i, long j) {
        this.handler = handler;
        this.index = i;
        this.targetTime = j;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        this.resource = null;
    }

    @Override
    public final void onResourceReady(Object resource) {
        this.resource = (Bitmap) resource;
        Handler handler = this.handler;
        // targetTime is read on the uptimeMillis clock; the receiver gets message what 1 with this
        // target as obj.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
    }
}
