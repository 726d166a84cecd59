/*
 * A pending callback that passes a connection result to its client's connection callbacks, or
 * passes SUCCESS when cancelled.
 */
package app.core;

public final class ScheduledAction extends PendingCallback {
    public final ServiceClient owner;

    public ScheduledAction(ServiceClient client, int i) {
        super(client, i, null);
        this.owner = client;
    }

    @Override
    public final void run(ConnectResult result) {
        this.owner.connectionCallbacks.onResult(result);
        System.currentTimeMillis();
    }

    @Override
    public final boolean cancel() {
        // Cancelling reports SUCCESS and always returns true.
        this.owner.connectionCallbacks.onResult(ConnectResult.SUCCESS);
        return true;
    }
}
