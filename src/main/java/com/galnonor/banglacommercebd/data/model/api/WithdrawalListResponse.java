/*
 * Holds a page of withdrawals with paging counters.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class WithdrawalListResponse {

    @yi1("data")
    public List<Item> data;

    @yi1("meta")
    public Meta meta;

    /**
     * Holds paging counters without perPage, unlike the Meta types of the supplier and wallet
     * lists.
     */
    public static class Meta {
        @yi1("current_page") public int currentPage;
        @yi1("last_page") public int lastPage;
        @yi1("total") public int total;
    }

    /**
     * Holds one withdrawal row. WithdrawResponse also uses this type for its data field, so
     * changes here reach both.
     */
    public static class Item {
        @yi1("id")
        public long id;

        @yi1("status")
        public String status;

        @yi1("amount")
        public long amount;

        @yi1("method")
        public String method;

        /**
         * The account number arrives already masked, and no masking happens in this class.
         */
        @yi1("account_masked")
        public String accountMasked;

        @yi1("trx_id")
        public String trxId;

        @yi1("requested_at")
        public String requestedAt;

        @yi1("processed_at")
        public String processedAt;

        @yi1("reason")
        public String reason;
    }
}
