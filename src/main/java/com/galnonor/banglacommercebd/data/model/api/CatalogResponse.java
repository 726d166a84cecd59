/*
 * Paged product listing: items with price, stock and image paths, plus current_page, last_page and
 * total counts.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.JsonField;

public class CatalogResponse {
    @JsonField("data")
    public List<Item> data;
    @JsonField("current_page")
    public int currentPage;
    @JsonField("last_page")
    public int lastPage;
    @JsonField("total")
    public int total;

    public static class Img {
        @JsonField("path")
        public String path;
    }

    public static class Item {
        @JsonField("id")
        public int id;
        @JsonField("name")
        public String name;
        @JsonField("mrp")
        public Long mrp;
        @JsonField("current_price")
        public long currentPrice;
        @JsonField("max_price")
        public long maxPrice;
        @JsonField("stock")
        public Integer stock;
        @JsonField("price_locked")
        public boolean priceLocked;
        @JsonField("images")
        public List<Img> images;

        /** The first non-empty image path, or null if none. */
        public final String getFirstImagePath() {
            if (images == null) return null;
            for (Img img : images) {
                // Null rows and null or empty paths are skipped, so [null, "", "a.jpg"] yields
                // "a.jpg".
                if (img != null && img.path != null && !img.path.isEmpty()) return img.path;
            }
            return null;
        }
    }
}
