/*
 * Holds one supplier product: ids, text fields, prices, stock, flags, and status with a rejection
 * reason. It also has lists of images, colors and sizes, plus a video URL.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class SupplierProductResponse {

    @yi1("id") public long id;
    /**
     * categoryId is a boxed Integer, so unlike the primitive fields it can be null.
     */
    @yi1("category_id") public Integer categoryId;
    @yi1("name") public String name;
    @yi1("description") public String description;
    @yi1("unit") public String unit;
    @yi1("current_price") public long currentPrice;
    @yi1("max_price") public long maxPrice;
    /**
     * mrp is a boxed Long and can be null. currentPrice, maxPrice and vendorPrice are primitive
     * longs and can't be null.
     */
    @yi1("mrp") public Long mrp;
    @yi1("vendor_price") public long vendorPrice;
    @yi1("stock") public int stock;
    @yi1("is_trending") public boolean isTrending;
    @yi1("cod_allowed") public boolean codAllowed;
    @yi1("advance_amount") public long advanceAmount;
    @yi1("status") public String status;
    @yi1("rejection_reason") public String rejectionReason;
    @yi1("images") public List<Img> images;
    @yi1("colors") public List<Color> colors;
    @yi1("sizes") public List<String> sizes;
    @yi1("video_url") public String videoUrl;

    public static class Color {
        @yi1("name") public String name;
        @yi1("hex") public String hex;
    }

    public static class Img {
        @yi1("id") public long id;
        @yi1("url") public String url;
        @yi1("is_primary") public boolean isPrimary;
        @yi1("color_name") public String colorName;
    }
}
