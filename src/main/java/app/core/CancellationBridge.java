/*
 * Adapts a CancellationListener to a CancelHandle: each onCancel notification is passed straight
 * to cancel() on the handle given at construction.
 */
package app.core;

/**
 * Cancels the wrapped handle when notified.
 */
public final class CancellationBridge extends CancellationListener {

    @Override
    public final void onCancel() {
        cancellable.cancel();
    }

    public final CancelHandle cancellable;
    public CancellationBridge(CancelHandle cancellable) {
        this.cancellable = cancellable;
    }
}
