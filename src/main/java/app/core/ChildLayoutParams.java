/*
 * Layout params that add per-child flags and x/y gravity values to the base params. The three
 * constructors mirror the standard size, copy and XML-attribute forms, and leave every added field
 * at false or 0.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChildLayoutParams extends BaseLayoutParams {
    public boolean isFloating;
    public boolean isAnchored;
    public boolean isLocked;
    public int gravityX;
    public int gravityY;
    public boolean isHidden;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ChildLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
