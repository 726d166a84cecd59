/*
 * Applies window insets to a view according to kind. Only kind 23 changes anything; it copies the
 * four system-window insets onto the view's padding.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

/** Window insets listener; kind 23 keeps an edge-to-edge content view clear of the system bars. */
public final class Handlers implements View.OnApplyWindowInsetsListener {
    public final byte kind;

    public Handlers(byte kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (this.kind) {
            case 23:
                // This replaces whatever padding the view had before.
                view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            default:
                return insets;
        }
    }
}
