/*
 * Receives a Typeface and passes it to the applyTypeface method of the view class that mode
 * selects.
 */
package app.core;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies the accepted Typeface to the associated view.
 */
public final class TypefaceConsumer implements ValueConsumer {
    /** Selects which view's typeface is replaced. */
    public final byte mode;

    @Override
    public final void accept(Object t) {
        final Typeface typeface = (Typeface) t;
        // textView must be an instance of the class that mode names, or the cast throws
        // ClassCastException; modes 2 and above use TypefaceAwareView.
        switch (mode) {
            case 0 -> TypefaceTargetView.applyTypeface((TypefaceTargetView) textView, typeface);
            case 1 -> TypefaceHostView.applyTypeface((TypefaceHostView) textView, typeface);
            default -> TypefaceAwareView.applyTypeface((TypefaceAwareView) textView, typeface);
        }
    }

    public final TextView textView;
    public TypefaceConsumer(TextView textView, byte mode) {
        this.mode = mode;
        this.textView = textView;
    }
}
