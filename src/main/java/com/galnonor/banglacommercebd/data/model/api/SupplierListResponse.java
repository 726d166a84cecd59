/*
 * Holds one page of supplier summaries in data, with paging counters in meta.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SupplierListResponse {

    @SerializedName("data")
    public List<Item> data;

    @SerializedName("meta")
    public Meta meta;

    /**
     * Holds the paging counters. This Meta is its own nested type, so it can't be passed where
     * another response's Meta is expected, even though the fields match.
     */
    public static class Meta {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        @SerializedName("total") public int total;
        @SerializedName("per_page") public int perPage;
    }

    /**
     * Holds one supplier row, where rating is a double and ratingCount an int.
     */
    public static class Item {
        @SerializedName("id") public int id;
        @SerializedName("name") public String name;
        @SerializedName("logo") public String logo;
        @SerializedName("district") public String district;
        @SerializedName("verified") public boolean verified;
        @SerializedName("rating") public double rating;
        @SerializedName("total_sold") public int totalSold;
        @SerializedName("rating_count") public int ratingCount;
    }
}
