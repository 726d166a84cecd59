/*
 * Lets an animator drive the float field n of a FocusRingDrawable through the FloatProperty
 * interface.
 */
package app.core;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingAlphaProperty extends FloatProperty {

    public FocusRingAlphaProperty(String name) {
        super(name);
    }

    @Override
    public final Object get(Object object) {
        return ((FocusRingDrawable) object).n;
    }

    @Override
    public final void setValue(Object object, float value) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) object;
        focusRingDrawable.n = value;
        // invalidateSelf makes the drawable redraw, so each animated value shows on screen.
        focusRingDrawable.invalidateSelf();
    }
}
