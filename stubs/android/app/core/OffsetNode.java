/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A chain node shifted by an offset. */
public class OffsetNode implements ChainNode {
    public OffsetNode(int offset, ChainNode node) {
    }
}
