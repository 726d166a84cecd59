/*
 * Holds a font cache and a key, both fixed at construction and returned by the AbstractFontState
 * accessors. getFontCache returns the cache typed as BaseEntity.
 */
package app.core;

public final class FontState extends AbstractFontState {

    public final FontCache fontCache;
    public final FontKey fontKey;

    public FontState(FontCache fontCache, FontKey fontKey) {
        this.fontCache = fontCache;
        this.fontKey = fontKey;
    }

    @Override
    public final BaseEntity getFontCache() {
        return this.fontCache;
    }

    @Override
    public final FontKey getFontKey() {
        return this.fontKey;
    }
}
