/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** ActivityResultCallback, under the name each merged class gives its method. */
public interface ActivityResultHandler {
    default void deliverPending(Object result) {
    }

    default void onResult(Object result) {
    }
}
