/*
 * Contract for a dialog that can be dismissed, queried, reset and asked for its container.
 */
package app.core;

public interface DialogController {
    void dismiss();
    boolean isShowing();
    DialogContainer getContainer();
    void reset();
}
