/*
 * Holds one page of supplier summaries in data, with paging counters in meta.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class SupplierListResponse {

    @yi1("data")
    public List<Item> data;

    @yi1("meta")
    public Meta meta;

    /**
     * Holds the paging counters. This Meta is its own nested type, so it can't be passed where
     * another response's Meta is expected, even though the fields match.
     */
    public static class Meta {
        @yi1("current_page") public int currentPage;
        @yi1("last_page") public int lastPage;
        @yi1("total") public int total;
        @yi1("per_page") public int perPage;
    }

    /**
     * Holds one supplier row, where rating is a double and ratingCount an int.
     */
    public static class Item {
        @yi1("id") public int id;
        @yi1("name") public String name;
        @yi1("logo") public String logo;
        @yi1("district") public String district;
        @yi1("verified") public boolean verified;
        @yi1("rating") public double rating;
        @yi1("total_sold") public int totalSold;
        @yi1("rating_count") public int ratingCount;
    }
}
