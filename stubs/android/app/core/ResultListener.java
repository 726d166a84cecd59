/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Play services' OnSuccessListener. */
public interface ResultListener {
    void signalResult(Object result);
}
