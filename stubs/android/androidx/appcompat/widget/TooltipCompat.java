/* Stand-in for androidx.appcompat.widget.TooltipCompat: the framework's View tooltip. */
package androidx.appcompat.widget;

import android.view.View;

public final class TooltipCompat {
    public static void setTooltipText(View view, CharSequence tooltip) {
        if (android.os.Build.VERSION.SDK_INT >= 26) view.setTooltipText(tooltip);
    }
}
