/* Stand-in: the plainest declaration of a renamed library type that only CompatHelper's library roles use. */
package app.core;

import android.view.View;

/** TooltipCompat: sets a view's tooltip. */
public final class cx {
    public static void J(View view, CharSequence tooltip) {
        if (android.os.Build.VERSION.SDK_INT >= 26) view.setTooltipText(tooltip);
    }
}
