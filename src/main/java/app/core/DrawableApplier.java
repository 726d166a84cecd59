/*
 * Applies a drawable-related update to a view, with the behaviour picked by the byte given at
 * construction: modes 0 and 1 act on an IndicatorView, and other values act on a TintedView.
 * applyState handles every mode, applyTint acts only in mode 2, and reset does nothing. The view
 * is cast on each call, so its type must match the mode or a ClassCastException follows.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DrawableApplier {
    public StateCallback callback;
    public final byte emptyMethod;
    public final View view;

    public DrawableApplier(View view2, byte b) {
        this.emptyMethod = b;
        this.view = view2;
    }

    public final void applyState(Drawable drawable) {
        switch (this.emptyMethod) {
            // Leaves indeterminate mode and animates from the current progress to the stored
            // target.
            case 0:
                IndicatorView progressIndicator = (IndicatorView) this.view;
                progressIndicator.setIndeterminate(false);
                progressIndicator.animateTo(progressIndicator.targetProgress);
                return;
            // Restores the saved visibility value unless the indicator is flagged hidden.
            case 1:
                IndicatorView progressIndicator2 = (IndicatorView) this.view;
                if (!progressIndicator2.hidden) {
                    progressIndicator2.setVisibility(progressIndicator2.visibility);
                }
                return;
            // Sets the whole tint list so the drawable follows state changes itself; with no list
            // set, the drawable keeps its current tint.
            default:
                ColorStateList colorStateList = ((TintedView) this.view).tintList;
                if (colorStateList != null) {
                    drawable.setTintList(colorStateList);
                    return;
                }
                return;
        }
    }

    public void applyTint(Drawable drawable) {
        switch (this.emptyMethod) {
            case 2:
                TintedView tintedView = (TintedView) this.view;
                ColorStateList tintList = tintedView.tintList;
                if (tintList != null) {
                    // Resolves one colour for the view's current drawable state, falling back to
                    // the list's default colour when no state matches; for example, a list with
                    // only a pressed entry and an unpressed view gives the default.
                    drawable.setTint(tintList.getColorForState(tintedView.drawableState, tintList.getDefaultColor()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void reset(Drawable drawable) {
    }
}
