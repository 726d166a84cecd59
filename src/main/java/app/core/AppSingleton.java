/*
 * Lazily creates one shared instance, which owns a Registry, using double-checked locking in
 * getInstance.
 */
package app.core;

public final class AppSingleton extends BaseComponent {

    public static volatile AppSingleton instance;

    public static AppSingleton getInstance() {
        if (instance == null) {
            synchronized (AppSingleton.class) {
                // Checked again under the lock so that a thread losing the race reuses the first
                // instance.
                if (instance == null) {
                    instance = new AppSingleton();
                }
            }
        }
        return instance;
    }

    public final Registry registry = new Registry();
}
