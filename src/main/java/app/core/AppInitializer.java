/*
 * Loading this class runs Bootstrap.ensureLoaded once, through its static initializer.
 */
package app.core;

public final class AppInitializer implements Initializable {
    static {
        Bootstrap.ensureLoaded();
    }
}
