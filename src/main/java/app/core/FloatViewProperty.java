/*
 * Maps a byte code to one View float property, reading it in l and writing it in q through
 * matching switches, so both methods agree on each code: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation,
 * 4 rotationX, and any other value rotationY.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.core.tf0;

/** Reads and writes one of a View's alpha, scale or rotation values, chosen by {@code property}. */
public final class FloatViewProperty extends tf0 {
    /**
     * Fixed at construction; every value outside 0 to 4, negative ones included, falls to
     * rotationY, so 9 acts like 5.
     */
    public final byte property;

    public FloatViewProperty(byte property) {
        super();
        this.property = property;
    }

    @Override
    public final float l(Drawable drawable) {
        byte property = this.property;
        // The argument must be a View at run time or this cast throws ClassCastException; the same
        // holds in q.
        View view = (View) (Object) drawable;
        return switch(property) {
                case 0 -> view.getAlpha();
                case 1 -> view.getScaleX();
                case 2 -> view.getScaleY();
                case 3 -> view.getRotation();
                case 4 -> view.getRotationX();
                default -> view.getRotationY();
            };
    }

    @Override
    public final void q(Drawable drawable, float value) {
        byte property = this.property;
        View view = (View) (Object) drawable;
        switch(property) {
            case 0:
                view.setAlpha(value);
                return;
            case 1:
                view.setScaleX(value);
                return;
            case 2:
                view.setScaleY(value);
                return;
            case 3:
                view.setRotation(value);
                return;
            case 4:
                view.setRotationX(value);
                return;
            default:
                view.setRotationY(value);
        }
    }
}
