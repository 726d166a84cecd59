/*
 * Holds reseller verification details: a fee, a referral code, an invite link, an already-verified
 * flag and a list of per-generation entries.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResellerVerifyInfoResponse {

    @SerializedName("verification_fee")
    public int verificationFee;

    @SerializedName("referral_code")
    public String referralCode;

    @SerializedName("invite_link")
    public String inviteLink;

    @SerializedName("already_verified")
    public boolean alreadyVerified;

    @SerializedName("generations")
    public List<Gen> generations;

    /**
     * Holds one generation entry, where percent is a double but amount is an int.
     */
    public static class Gen {
        @SerializedName("generation") public int generation;
        @SerializedName("percent") public double percent;
        @SerializedName("amount") public int amount;
    }
}
