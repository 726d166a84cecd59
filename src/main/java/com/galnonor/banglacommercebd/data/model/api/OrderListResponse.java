/*
 * One page of orders, where data reuses OrderResponse.Order for each row and Meta carries page
 * numbers and totals.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** Paginated list of orders. */
public class OrderListResponse {
    /**
     * Because rows are OrderResponse.Order, getDisplayTitle works for list rows as well.
     */
    @SerializedName("data")
    public List<OrderResponse.Order> data;

    @SerializedName("meta")
    public Meta meta;

    public static class Meta {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("per_page")     public int perPage;
        @SerializedName("total")        public int total;
        @SerializedName("last_page")    public int lastPage;
    }
}
