/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A model loader configuration. */
public class LoaderConfig {
    public LoaderConfig(byte kind) {
    }
}
