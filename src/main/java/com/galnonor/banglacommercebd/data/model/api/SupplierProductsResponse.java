/*
 * Holds a page of supplier products as CatalogResponse.Item rows. The paging fields sit at the top
 * level, not in a meta object.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class SupplierProductsResponse {

    @yi1("data")
    public List<CatalogResponse.Item> data;

    @yi1("current_page")
    public int currentPage;

    @yi1("last_page")
    public int lastPage;

    @yi1("total")
    public int total;

    @yi1("counts")
    public Counts counts;

    /**
     * Holds per-status product counts. Its total is separate from the outer total field.
     */
    public static class Counts {
        @yi1("total") public int total;
        @yi1("approved") public int approved;
        @yi1("pending") public int pending;
        @yi1("rejected") public int rejected;
        @yi1("paused") public int paused;
    }
}
