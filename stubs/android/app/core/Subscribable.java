/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A Firebase subscriber; getProvider is typed Object here. */
public interface Subscribable {
    Object getProvider();

    Object subscribeWith(EventObserver observer, SubscribeOptions options);
}
