/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** The block of a SafeFlow. */
public interface FlowBlock {
    void run(SafeSink sink);
}
