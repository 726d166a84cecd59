/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A wrapping event handler. */
public class SubscriptionWrapper implements EventObserver {
    public SubscriptionWrapper(Object observer, Object extra, byte kind) {
    }
}
