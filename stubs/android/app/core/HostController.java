/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A fragment host. */
public class HostController {
    public Manager manager;

    /** The host's fragment manager. */
    public static class Manager {
        public void refresh() {
        }
    }
}
