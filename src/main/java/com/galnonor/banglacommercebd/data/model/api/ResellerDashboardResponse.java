/*
 * Reseller dashboard summary: the referral code, profit and order counters, verified referral
 * count, and a nested wallet balance.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonName;

public class ResellerDashboardResponse {
    @JsonName("referral_code") public String referralCode;
    @JsonName("total_profit") public long totalProfit;
    @JsonName("total_orders") public int totalOrders;
    @JsonName("delivered_orders") public int deliveredOrders;
    @JsonName("active_orders") public int activeOrders;
    @JsonName("verified_referrals") public int verifiedReferrals;
    @JsonName("wallet") public WalletBlock wallet;

    /**
     * Splits the balance into available and held amounts, both whole long values.
     */
    public static class WalletBlock {
        @JsonName("available") public long available;
        @JsonName("held")      public long held;
    }
}
