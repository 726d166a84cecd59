/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** androidx.lifecycle's Observer, as the fingerprint dialog's icon state observer. */
public interface IconObserver {
    void updateIcon(Object state);
}
