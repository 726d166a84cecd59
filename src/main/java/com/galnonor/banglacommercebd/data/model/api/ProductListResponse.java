/*
 * Holds one page of products, reusing ProductResponse.Product for each entry, with paging counters
 * kept in Meta.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.JsonName;

public class ProductListResponse {

    @JsonName("data")
    public List<ProductResponse.Product> data;

    @JsonName("meta")
    public Meta meta;

    /**
     * Counters come straight from the JSON and are not checked against the size of data.
     */
    public static class Meta {
        @JsonName("total")        public int total;
        @JsonName("per_page")     public int perPage;
        @JsonName("current_page") public int currentPage;
        @JsonName("last_page")    public int lastPage;
    }
}
