/*
 * Routes a system back invocation to one of four target types, chosen by kind: 0 goes to
 * WindowDelegate, 1 to BackEventHandler, 2 to BackListener, and any other value to BackAction. The
 * target must match its kind, or the cast throws ClassCastException.
 */
package app.core;

import android.window.OnBackInvokedCallback;

public final class TypedBackCallback implements OnBackInvokedCallback {
    public final byte kind;
    public final Object target;

    public TypedBackCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBackInvoked() {
        switch (kind) {
            case 0: ((WindowDelegate) target).handleBack(); return;
            case 1: ((BackEventHandler) target).onBack(); return;
            case 2: ((BackListener) target).onBack(); return;
            default: ((BackAction) target).run();
        }
    }
}
