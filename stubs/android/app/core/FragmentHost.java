/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.util.ArrayDeque;
import java.util.Deque;

/** The fragment manager's pending results. */
public class FragmentHost {
    public final Deque<Object> pendingLaunches = new ArrayDeque<>();
    public Store store;

    /** The fragment store. */
    public static class Store {
        public HostedFragment findByWho(String who) {
            return null;
        }
    }
}
