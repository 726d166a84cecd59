/*
 * Maps a product detail JSON object onto public fields through JsonName keys, with nested types
 * for its category, colours, images, reviews and store. Three helpers turn the raw fields into
 * display data: getAllImages and getMainImages each build a fresh list from images, and
 * getStoreName picks a name to show. The helpers only read fields, so they can be called in any
 * order once the object is filled.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.ArrayList;
import java.util.List;

import app.core.JsonName;

public class ProductDetailResponse {


    /**
     * Boxed Long, so it can be null, while currentPrice and maxPrice are primitives that default
     * to 0 when never set.
     */
    @JsonName("mrp")
    public Long mrp;

    @JsonName("category")
    public Cat category;

    @JsonName("is_favourite")
    public boolean isFavourite;

    public static class Cat {
        @JsonName("id")
        public int id;
        @JsonName("name")
        public String name;
    }

    @JsonName("id")
    public int id;

    @JsonName("name")
    public String name;

    @JsonName("description")
    public String description;

    @JsonName("unit")
    public String unit;

    @JsonName("video_url")
    public String videoUrl;

    @JsonName("rating_avg")
    public double ratingAvg;

    @JsonName("rating_count")
    public int ratingCount;


    @JsonName("price_locked")
    public boolean priceLocked;

    @JsonName("sizes")
    public List<String> sizes;

    @JsonName("colors")
    public List<Color> colors;

    @JsonName("images")
    public List<Img> images;

    @JsonName("reviews")
    public List<Review> reviews;

    @JsonName("current_price")
    public long currentPrice;

    @JsonName("max_price")
    public long maxPrice;

    @JsonName("advance_amount")
    public long advanceAmount;

    /**
     * Boxed, so null stands apart from false; unboxing it in a condition while null throws a
     * NullPointerException.
     */
    @JsonName("cod_allowed")
    public Boolean codAllowed;

    @JsonName("stock")
    public int stock;

    @JsonName("store")
    public Store store;

    public static class Color {
        @JsonName("name")     public String name;
        @JsonName("hex")      public String hex;
        @JsonName("image")    public String image;
        @JsonName("images")   public List<String> images;
    }

    public static class Img {
        @JsonName("url")        public String url;
        @JsonName("path")       public String path;
        /**
         * May be null; callers must check before unboxing.
         */
        @JsonName("is_primary") public Boolean isPrimary;
        /**
         * getMainImages treats an image as a colour photo only when this holds non-blank text.
         */
        @JsonName("color_name") public String colorName;
        @JsonName("color_hex")  public String colorHex;
    }

    public static class Review {
        @JsonName("id")         public int id;
        @JsonName("user_name")  public String userName;
        @JsonName("rating")     public int rating;
        @JsonName("comment")    public String comment;
        @JsonName("created_at") public String createdAt;
    }

    public static class Store {
        @JsonName("id")                       public int id;
        @JsonName("name")                     public String name;
        @JsonName("logo")                     public String logo;
        @JsonName("rating")                   public double rating;
        @JsonName("rating_count")             public int ratingCount;
        @JsonName("total_sold")               public int totalSold;
        @JsonName("verified")                 public boolean verified;
        @JsonName("inside_dhaka")             public boolean insideDhaka;
        @JsonName("division")                 public String division;
        @JsonName("district")                 public String district;
        @JsonName("delivery_charge_inside_dhaka")  public long deliveryInside;
        @JsonName("delivery_charge_outside_dhaka") public long deliveryOutside;
        @JsonName("delivery_charge_advance")       public boolean deliveryAdvance;
    }

    /** Every non-null image, colour photos included; empty, never null. */
    public final ArrayList<Img> getAllImages() {
        ArrayList<Img> all = new ArrayList<>();
        if (images != null) {
            for (Img i : images) {
                if (i != null) all.add(i);
            }
        }
        return all;
    }

    /** Images without a color name; all non-null images if there are none such. */
    public final ArrayList<Img> getMainImages() {
        ArrayList<Img> list = new ArrayList<>();
        ArrayList<Img> full = new ArrayList<>();
        // A null images list yields an empty list, not null, matching getAllImages.
        if (images == null) return list;
        for (Img i : images) {
            if (i == null) continue;
            // Every non-null image is also kept in full, so the fallback below needs no second
            // pass.
            full.add(i);
            // Blank names count as no colour: a colorName of "  " trims to empty, so that image
            // stays in the main list.
            boolean overlapsColor = i.colorName != null && !i.colorName.trim().isEmpty();
            if (!overlapsColor) list.add(i);
        }
        // If every image is colour-tagged, for example three images all named "Red", list stays
        // empty and all three come back instead.
        if (list.isEmpty()) return full;
        return list;
    }

    /** Store name with fallback. */
    public final String getStoreName() {
        // isEmpty does not trim, so a name of only spaces is returned as it stands, unlike the
        // blank check on colour names.
        if (store != null && store.name != null && !store.name.isEmpty()) return store.name;
        return "ExampleMart";
    }
}
