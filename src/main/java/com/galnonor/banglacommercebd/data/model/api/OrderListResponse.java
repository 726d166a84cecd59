package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.ei1;

/** Paginated list of orders. */
public class OrderListResponse {
    /**
     * Reuses OrderResponse.Order, so list rows have the same fields and getDisplayTitle as the
     * detail view.
     */
    @ei1("data")
    public List<OrderResponse.Order> data;

    @ei1("meta")
    public Meta meta;

    public static class Meta {
        @ei1("current_page") public int currentPage;
        @ei1("per_page")     public int perPage;
        @ei1("total")        public int total;
        @ei1("last_page")    public int lastPage;
    }
}
