/*
 * Reacts to app foreground changes by visiting every active ServiceSession while holding
 * ServiceSession.LOCK. When the passed flag is false, it cancels the pending task of each
 * listener's session.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class ThreadStateNotifier implements ForegroundListener {
    public static final AtomicReference holder = new AtomicReference();

    @Override
    public final void onAppForegroundChanged(boolean background) {
        synchronized (ServiceSession.LOCK) {
            // The registry values are copied into a list first, so the loop walks a fixed set of
            // sessions.
            ArrayList<ServiceSession> arrayList = new ArrayList<>(ServiceSession.REGISTRY.values());
            int listSize = arrayList.size();
            for (int i = 0; i < listSize; i++) {
                ServiceSession srv = arrayList.get(i);
                if (srv.active.get()) {
                    for (SessionListener listener : (CopyOnWriteArrayList<SessionListener>) srv.listeners) {
                        ServiceSession session = listener.session;
                        if (!background) {
                            ((SessionTask) session.pending.get()).cancel();
                        }
                    }
                }
            }
        }
    }
}
