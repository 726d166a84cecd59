/*
 * Receives an asynchronously loaded typeface and, on API 28 and up, may rebuild it with a set
 * weight and italic flag. It stores the result on the TextAppearanceHelper and applies it to the
 * TextView, if that view still exists.
 */
package app.core;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontLoadCallback extends Walk {
    public final TextAppearanceHelper holder;
    public final int weight;
    public final int flags;
    /**
     * Weak so a pending font load does not keep a discarded TextView alive.
     */
    public final WeakReference<TextView> viewRef;

    public FontLoadCallback(TextAppearanceHelper holder, int weight, int flag, WeakReference<TextView> weakReference) {
        this.holder = holder;
        this.weight = weight;
        this.flags = flag;
        this.viewRef = weakReference;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // Bit 2 of the style flags selects italic
        if (Build.VERSION.SDK_INT >= 28 && this.weight != -1) {
            // A weight of -1 skips this rebuild, and so does any API level below 28.
            typeface = TypefaceCompat28.create(typeface, this.weight, (this.flags & 2) != 0);
        }
        TextAppearanceHelper helper = this.holder;
        // If the helper no longer waits for an async font, the result is dropped and nothing is
        // stored.
        if (helper.asyncFontPending) {
            helper.fontTypeface = typeface;
            TextView textView = this.viewRef.get();
            if (textView != null) {
                // An attached view gets the typeface through post, so it is applied on the view's
                // UI thread. A detached view is updated directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new TypefaceApplyRunnable(textView, typeface, helper.style));
                } else {
                    TextAppearanceHelper.applyTypeface(textView, typeface, helper.style);
                }
            }
        }
    }
}
