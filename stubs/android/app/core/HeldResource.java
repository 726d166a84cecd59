/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Glide's Resource. */
public interface HeldResource {
    void recycle();
}
