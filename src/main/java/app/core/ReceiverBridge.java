/*
 * Forwards every broadcast it receives to the connectivity monitor's refresh, whatever the
 * intent's action or extras.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReceiverBridge extends BroadcastReceiver {
    public final ConnectivityMonitor monitor;

    public ReceiverBridge(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.monitor.refresh();
    }
}
