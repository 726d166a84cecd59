/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A snapshot of a tracker and a registry. */
public class Snapshot {
    public Snapshot(StateTracker tracker, LoaderRegistry registry) {
    }
}
