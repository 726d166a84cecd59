package app.core;

import android.widget.LinearLayout;

/** A list row whose root is a LinearLayout. */
public final class ItemLayoutBinding {
    public final LinearLayout root;

    public ItemLayoutBinding(LinearLayout root) {
        this.root = root;
    }
}
