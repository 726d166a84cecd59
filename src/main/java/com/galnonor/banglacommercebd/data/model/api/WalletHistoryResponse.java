/*
 * Holds a wallet history page: the current balance, the filter string, a summary of credits and
 * debits, entry rows and paging counters.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class WalletHistoryResponse {

    @yi1("balance") public Balance balance;
    @yi1("filter") public String filter;
    @yi1("summary") public Summary summary;
    @yi1("data") public List<Entry> data;
    @yi1("meta") public Meta meta;

    /**
     * Holds only available and held. Unlike WalletBalanceResponse, it has no total field.
     */
    public static class Balance {
        @yi1("available") public long available;
        @yi1("held") public long held;
    }

    public static class Summary {
        @yi1("total_credited") public long totalCredited;
        @yi1("total_debited") public long totalDebited;
        @yi1("txn_count") public int txnCount;
    }

    /**
     * Holds one ledger entry. refId is a boxed Long and can be null, unlike the primitive id,
     * amount and balanceAfter.
     */
    public static class Entry {
        @yi1("id") public long id;
        @yi1("type") public String type;
        @yi1("amount") public long amount;
        @yi1("balance_after") public long balanceAfter;
        @yi1("ref_type") public String refType;
        @yi1("ref_id") public Long refId;
        @yi1("note") public String note;
        @yi1("created_at") public String createdAt;
    }

    public static class Meta {
        @yi1("current_page") public int currentPage;
        @yi1("last_page") public int lastPage;
        @yi1("total") public int total;
        @yi1("per_page") public int perPage;
    }
}
