/*
 * Holds a wallet history page: the current balance, the filter string, a summary of credits and
 * debits, entry rows and paging counters.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WalletHistoryResponse {

    @SerializedName("balance") public Balance balance;
    @SerializedName("filter") public String filter;
    @SerializedName("summary") public Summary summary;
    @SerializedName("data") public List<Entry> data;
    @SerializedName("meta") public Meta meta;

    /**
     * Holds only available and held. Unlike WalletBalanceResponse, it has no total field.
     */
    public static class Balance {
        @SerializedName("available") public long available;
        @SerializedName("held") public long held;
    }

    public static class Summary {
        @SerializedName("total_credited") public long totalCredited;
        @SerializedName("total_debited") public long totalDebited;
        @SerializedName("txn_count") public int txnCount;
    }

    /**
     * Holds one ledger entry. refId is a boxed Long and can be null, unlike the primitive id,
     * amount and balanceAfter.
     */
    public static class Entry {
        @SerializedName("id") public long id;
        @SerializedName("type") public String type;
        @SerializedName("amount") public long amount;
        @SerializedName("balance_after") public long balanceAfter;
        @SerializedName("ref_type") public String refType;
        @SerializedName("ref_id") public Long refId;
        @SerializedName("note") public String note;
        @SerializedName("created_at") public String createdAt;
    }

    public static class Meta {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        @SerializedName("total") public int total;
        @SerializedName("per_page") public int perPage;
    }
}
