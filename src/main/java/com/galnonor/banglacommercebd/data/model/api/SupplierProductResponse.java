/*
 * Holds one supplier product: ids, text fields, prices, stock, flags, and status with a rejection
 * reason. It also has lists of images, colors and sizes, plus a video URL.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SupplierProductResponse {

    @SerializedName("id") public long id;
    /**
     * categoryId is a boxed Integer, so unlike the primitive fields it can be null.
     */
    @SerializedName("category_id") public Integer categoryId;
    @SerializedName("name") public String name;
    @SerializedName("description") public String description;
    @SerializedName("unit") public String unit;
    @SerializedName("current_price") public long currentPrice;
    @SerializedName("max_price") public long maxPrice;
    /**
     * mrp is a boxed Long and can be null. currentPrice, maxPrice and vendorPrice are primitive
     * longs and can't be null.
     */
    @SerializedName("mrp") public Long mrp;
    @SerializedName("vendor_price") public long vendorPrice;
    @SerializedName("stock") public int stock;
    @SerializedName("is_trending") public boolean isTrending;
    @SerializedName("cod_allowed") public boolean codAllowed;
    @SerializedName("advance_amount") public long advanceAmount;
    @SerializedName("status") public String status;
    @SerializedName("rejection_reason") public String rejectionReason;
    @SerializedName("images") public List<Img> images;
    @SerializedName("colors") public List<Color> colors;
    @SerializedName("sizes") public List<String> sizes;
    @SerializedName("video_url") public String videoUrl;

    public static class Color {
        @SerializedName("name") public String name;
        @SerializedName("hex") public String hex;
    }

    public static class Img {
        @SerializedName("id") public long id;
        @SerializedName("url") public String url;
        @SerializedName("is_primary") public boolean isPrimary;
        @SerializedName("color_name") public String colorName;
    }
}
