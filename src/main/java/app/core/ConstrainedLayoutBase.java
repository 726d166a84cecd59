/*
 * Abstract constraint layout that also implements LayoutCallbacks and is built with a null
 * context.
 */
package app.core;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstrainedLayoutBase extends ConstraintLayout implements LayoutCallbacks {
    public static final int NONE = 0;

    protected ConstrainedLayoutBase() {
        super(null);
    }
}
