/*
 * Holds a page of supplier products as CatalogResponse.Item rows. The paging fields sit at the top
 * level, not in a meta object.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SupplierProductsResponse {

    @SerializedName("data")
    public List<CatalogResponse.Item> data;

    @SerializedName("current_page")
    public int currentPage;

    @SerializedName("last_page")
    public int lastPage;

    @SerializedName("total")
    public int total;

    @SerializedName("counts")
    public Counts counts;

    /**
     * Holds per-status product counts. Its total is separate from the outer total field.
     */
    public static class Counts {
        @SerializedName("total") public int total;
        @SerializedName("approved") public int approved;
        @SerializedName("pending") public int pending;
        @SerializedName("rejected") public int rejected;
        @SerializedName("paused") public int paused;
    }
}
