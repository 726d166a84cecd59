/*
 * Abstract constraint layout that also implements LayoutCallbacks and is built with its subclass's
 * context.
 */
package app.core;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstrainedLayoutBase extends ConstraintLayout implements LayoutCallbacks {
    public static final int NONE = 0;

    protected ConstrainedLayoutBase(Context context) {
        super(context);
    }
}
