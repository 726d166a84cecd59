/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Glide's MultiModelLoaderFactory. */
public class LoaderRegistry {
    public DataLoader build(Class<?> modelClass, Class<?> dataClass) {
        return null;
    }
}
