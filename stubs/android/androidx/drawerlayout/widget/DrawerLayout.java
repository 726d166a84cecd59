/*
 * Stand-in for androidx.drawerlayout.widget.DrawerLayout: a FrameLayout whose children with a
 * start/end layout_gravity are drawers, hidden until opened.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Opening and closing only flip visibility, with no slide, scrim or swipe gesture.
 */
public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) != 0) getChildAt(i).setVisibility(GONE);
        }
    }

    public void openDrawer(int gravity) {
        // A gravity with no drawer is ignored here, in closeDrawer too, while the library throws
        // IllegalArgumentException.
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) drawer.setVisibility(GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == wanted) return getChildAt(i);
        }
        return null;
    }

    /** The absolute left/right gravity of a drawer child, or 0 for the content. */
    private int side(View child) {
        int g = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT || g == Gravity.RIGHT ? g : 0;
    }
}
