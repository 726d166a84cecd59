/*
 * Routes callbacks from an inner drawable to the invalidateSelf, scheduleSelf and unscheduleSelf
 * methods of a ForwardingDrawable, so redraws and timed frames are requested through the wrapper's
 * own callback chain.
 */
package app.core;

import android.graphics.drawable.Drawable;

/**
 * Forwards a Drawable's callbacks to another drawable.
 */
public final class DrawableCallbackProxy implements Drawable.Callback {
    @Override
    public final void invalidateDrawable(Drawable who) {
        // The who argument is ignored; every callback targets the wrapper.
        view.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        view.scheduleSelf(what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        view.unscheduleSelf(what);
    }

    public final ForwardingDrawable view;
    public DrawableCallbackProxy(ForwardingDrawable view) {
        this.view = view;
    }
}
