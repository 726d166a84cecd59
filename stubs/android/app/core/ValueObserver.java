/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** androidx.lifecycle's Observer, under the name each merged class gives its method. */
public interface ValueObserver {
    default void showMessage(Object value) {
    }

    default void onChanged(Object value) {
    }
}
