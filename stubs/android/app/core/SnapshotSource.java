/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** The holder of a tracker and a registry. */
public class SnapshotSource {
    public Object tracker;
    public Object registry;
}
