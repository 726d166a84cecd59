/*
 * Builds loaders that resolve resource ids through the registry's Uri-to-InputStream loader, and
 * wraps decoded values as drawables bound to the same Resources.
 */
package app.core;

import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourceLoaderFactory implements DrawableTranscoder, LoaderFactory {
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final ResourceValue transform(ResourceValue resource, LoadOptions options) {
        // A null input passes through as null instead of being wrapped.
        if (resource == null) {
            return null;
        }
        return new ResourceDrawable(this.resources, resource);
    }

    @Override
    public final Loader buildLoader(DataHolder registry) {
        Loader loader = registry.build(Uri.class, InputStream.class);
        Resources resources = this.resources;
        return new ResourceIdLoader(resources, loader);
    }
}
