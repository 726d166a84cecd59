/*
 * Stand-in for Material's BottomSheetBehavior: the sheet here is always shown in full, so only
 * STATE_HIDDEN changes anything (it hides the sheet view).
 */
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final Map<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private final V view;
    private int state = STATE_COLLAPSED;
    private boolean skipCollapsed;

    private BottomSheetBehavior(V view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<?> behavior = BEHAVIORS.get(view);
        if (behavior == null) BEHAVIORS.put(view, behavior = new BottomSheetBehavior<>(view));
        return (BottomSheetBehavior<V>) behavior;
    }

    public void setState(int state) {
        this.state = state == STATE_COLLAPSED && skipCollapsed ? STATE_EXPANDED : state;
        view.setVisibility(this.state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
    }
}
