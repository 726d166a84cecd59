/*
 * Keeps observer registrations in a copy-on-write list, next to the config holder and secure store
 * passed in at construction. The shared mode-1 ObserverFactory serves as its default factory.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public static final ObserverFactory DEFAULT_FACTORY = new ObserverFactory((byte) 1);
    public final ObserverFactory defaultFactory;
    public List listeners = null;
    public int counter;
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
    public List snapshot = Collections.EMPTY_LIST;
    public final ContextHolder configManager;
    public final SecureStore components;

    public ListenerRegistry(ContextHolder config, SecureStore components) {
        this.configManager = config;
        this.components = components;
        this.defaultFactory = DEFAULT_FACTORY;
    }

    public final void notifyObservers() {
        // Iteration runs over the list's snapshot, so observers added or removed during the loop
        // cause no ConcurrentModificationException.
        for (ObserverEntry entry : (CopyOnWriteArrayList<ObserverEntry>) this.observers) {
            ObserverHandle observerHandle = entry.handle;
        }
    }
}
