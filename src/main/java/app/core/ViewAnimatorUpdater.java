/*
 * Applies each frame of a ValueAnimator to the view of a ViewAnimationController. mode picks the
 * property: 0 sets alpha, 1 sets uniform scale, and any other value sets Y translation.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public final ViewAnimationController target;

    public ViewAnimatorUpdater(ViewAnimationController controller, byte b) {
        this.mode = b;
        this.target = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view;
        ViewAnimationController controller = this.target;
        switch (this.mode) {
            case 0:
                controller.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;

            case 1:
                // Both axes get the same value, so the view scales evenly.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                view = controller.view;
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;

            case 2:
                // This branch and the default expect Integer animated values, so a float animator
                // here would throw ClassCastException.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                controller.view.setTranslationY(intValue);
                return;

            default:
                // Any mode other than 0, 1 or 2 behaves exactly like mode 2.
                int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                controller.view.setTranslationY(intValue2);
                return;
        }
    }
}
