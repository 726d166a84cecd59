/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A cache with an expiry time. */
public class TimedCache {
    public TimedCache(long timeoutMillis) {
    }
}
