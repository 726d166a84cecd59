package app.core;

import java.util.ArrayList;
import java.util.List;

/** One chip of a colour or size row: its value, and for a colour its swatch and photos. */
public final class ColorOption {
    public final String value;
    public final int swatch;
    public final List<String> imageUrls;
    /** True for a colour chip, which shows a photo or the swatch beside its name. */
    public final boolean isColor;

    public ColorOption(String name, int swatch, List<String> imageUrls, boolean isColor) {
        this.value = name == null ? "" : name;
        this.swatch = swatch;
        this.imageUrls = imageUrls == null ? new ArrayList<>() : new ArrayList<>(imageUrls);
        this.isColor = isColor;
    }

    /** A plain text chip, such as a size. */
    public ColorOption(String label) {
        this(label, 0, null, false);
    }
}
