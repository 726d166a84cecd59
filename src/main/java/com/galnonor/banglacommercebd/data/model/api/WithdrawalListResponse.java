/*
 * Holds a page of withdrawals with paging counters.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WithdrawalListResponse {

    @SerializedName("data")
    public List<Item> data;

    @SerializedName("meta")
    public Meta meta;

    /**
     * Holds paging counters without perPage, unlike the Meta types of the supplier and wallet
     * lists.
     */
    public static class Meta {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        @SerializedName("total") public int total;
    }

    /**
     * Holds one withdrawal row. WithdrawResponse also uses this type for its data field, so
     * changes here reach both.
     */
    public static class Item {
        @SerializedName("id")
        public long id;

        @SerializedName("status")
        public String status;

        @SerializedName("amount")
        public long amount;

        @SerializedName("method")
        public String method;

        /**
         * The account number arrives already masked, and no masking happens in this class.
         */
        @SerializedName("account_masked")
        public String accountMasked;

        @SerializedName("trx_id")
        public String trxId;

        @SerializedName("requested_at")
        public String requestedAt;

        @SerializedName("processed_at")
        public String processedAt;

        @SerializedName("reason")
        public String reason;
    }
}
