/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A model loader built from a loader configuration. */
public class ConfiguredLoader implements Loader {
    public ConfiguredLoader(LoaderConfig config) {
    }
}
