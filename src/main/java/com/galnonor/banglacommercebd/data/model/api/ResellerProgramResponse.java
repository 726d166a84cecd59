/*
 * Holds a snapshot of the reseller program as public fields, each tagged with a snake_case key. It
 * carries counters, flags, wallet amounts, a tier string and two nested groups. The Bucket type is
 * shared by all three commission stages, so each stage has a count and an amount in the same
 * shape.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class ResellerProgramResponse {

    @yi1("active_order_threshold")
    public int activeOrderThreshold;

    @yi1("is_active_reseller")
    public boolean isActiveReseller;

    @yi1("is_premium")
    public boolean isPremium;

    @yi1("premium_upgrade_fee")
    public long premiumUpgradeFee;

    @yi1("bonus_wallet")
    public long bonusWallet;

    @yi1("bonus_wallet_taka")
    public long bonusWalletTaka;

    @yi1("main_wallet")
    public long mainWallet;

    @yi1("completed_orders")
    public int completedOrders;

    /**
     * The field initializer gives every new instance 1.0 here, and it stays 1.0 until something
     * assigns over it.
     */
    @yi1("coin_taka_rate")
    public double coinTakaRate = 1.0;

    @yi1("tier")
    public String tier;

    @yi1("commissions")
    public Commissions commissions;

    @yi1("conversion")
    public Conversion conversion;

    /**
     * Holds one count-and-amount pair, reused for pending, approved and converted in Commissions.
     */
    public static class Bucket {
        @yi1("count")
        public int count;

        @yi1("amount")
        public long amount;
    }

    public static class Commissions {
        @yi1("pending")
        public Bucket pending;

        @yi1("approved")
        public Bucket approved;

        @yi1("converted")
        public Bucket converted;
    }

    public static class Conversion {
        @yi1("is_active")
        public boolean isActive;

        @yi1("active_referrals")
        public int activeReferrals;

        @yi1("needed_referrals")
        public int neededReferrals;

        @yi1("convertible_amount")
        public long convertibleAmount;

        @yi1("convertible_coins")
        public long convertibleCoins;

        @yi1("convertible_taka")
        public long convertibleTaka;

        @yi1("can_convert")
        public boolean canConvert;
    }

}
