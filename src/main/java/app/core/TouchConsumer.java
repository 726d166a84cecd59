/*
 * Consumes every touch event, because both branches of onTouch return true, so the mode value
 * never changes the outcome.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    public final byte mode;

    public TouchConsumer(byte mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
