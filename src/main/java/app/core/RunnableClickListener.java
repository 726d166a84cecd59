/*
 * Wraps a Runnable as a click listener, so a tap just runs it; the clicked view is not used.
 */
package app.core;

import android.view.View;

/** Runs a Runnable on click. */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;
    public final byte kind;

    public RunnableClickListener(Runnable action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
