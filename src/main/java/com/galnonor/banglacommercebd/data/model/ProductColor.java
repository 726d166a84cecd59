package com.galnonor.banglacommercebd.data.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A swatch + the name used to pick this product's matching image. */
public class ProductColor {
    public final String name;
    public final int swatch;
    private final List<Integer> images;     // legacy/fallback image resources
    private final List<String> imageUrls = new ArrayList<>(); // image URLs for this colour

    public ProductColor(int swatch, String name) {
        // A null name becomes "", so Product.findColorImage can call equalsIgnoreCase on it
        // safely.
        this.name = name == null ? "" : name;
        this.swatch = swatch;
        // Never filled here, so getImages is always empty.
        this.images = new ArrayList<>();
    }

    public final List<Integer> getImages() {
        return Collections.unmodifiableList(images);
    }

    public final List<String> getImageUrls() {
        return Collections.unmodifiableList(imageUrls);
    }

    /** Replaces the image list, skipping blank and duplicate entries. */
    public final void setImageUrls(java.util.ArrayList<String> urls) {
        // Copies into this colour's own list, so colours built from one shared source list stay
        // independent. Order is kept and the first occurrence wins.
        imageUrls.clear();
        for (String u : urls) {
            if (u != null && !u.isEmpty() && !imageUrls.contains(u)) {
                imageUrls.add(u);
            }
        }
    }

    /** The first image URL assigned to this colour, or null if none is set. */
    public final String getFirstImage() {
        // Returns null, not "", when there are no images.
        return imageUrls.isEmpty() ? null : imageUrls.get(0);
    }
}
