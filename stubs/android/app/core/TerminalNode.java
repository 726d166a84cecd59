/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** The last node of a chain. */
public class TerminalNode implements ChainNode {
}
