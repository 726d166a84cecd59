/*
 * Holds a snapshot of the reseller program as public fields, each tagged with a snake_case key. It
 * carries counters, flags, wallet amounts, a tier string and two nested groups. The Bucket type is
 * shared by all three commission stages, so each stage has a count and an amount in the same
 * shape.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class ResellerProgramResponse {

    @SerializedName("active_order_threshold")
    public int activeOrderThreshold;

    @SerializedName("is_active_reseller")
    public boolean isActiveReseller;

    @SerializedName("is_premium")
    public boolean isPremium;

    @SerializedName("premium_upgrade_fee")
    public long premiumUpgradeFee;

    @SerializedName("bonus_wallet")
    public long bonusWallet;

    @SerializedName("bonus_wallet_taka")
    public long bonusWalletTaka;

    @SerializedName("main_wallet")
    public long mainWallet;

    @SerializedName("completed_orders")
    public int completedOrders;

    /**
     * The field initializer gives every new instance 1.0 here, and it stays 1.0 until something
     * assigns over it.
     */
    @SerializedName("coin_taka_rate")
    public double coinTakaRate = 1.0;

    @SerializedName("tier")
    public String tier;

    @SerializedName("commissions")
    public Commissions commissions;

    @SerializedName("conversion")
    public Conversion conversion;

    /**
     * Holds one count-and-amount pair, reused for pending, approved and converted in Commissions.
     */
    public static class Bucket {
        @SerializedName("count")
        public int count;

        @SerializedName("amount")
        public long amount;
    }

    public static class Commissions {
        @SerializedName("pending")
        public Bucket pending;

        @SerializedName("approved")
        public Bucket approved;

        @SerializedName("converted")
        public Bucket converted;
    }

    public static class Conversion {
        @SerializedName("is_active")
        public boolean isActive;

        @SerializedName("active_referrals")
        public int activeReferrals;

        @SerializedName("needed_referrals")
        public int neededReferrals;

        @SerializedName("convertible_amount")
        public long convertibleAmount;

        @SerializedName("convertible_coins")
        public long convertibleCoins;

        @SerializedName("convertible_taka")
        public long convertibleTaka;

        @SerializedName("can_convert")
        public boolean canConvert;
    }

}
