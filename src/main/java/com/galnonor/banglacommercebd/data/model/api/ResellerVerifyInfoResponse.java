/*
 * Holds reseller verification details: a fee, a referral code, an invite link, an already-verified
 * flag and a list of per-generation entries.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class ResellerVerifyInfoResponse {

    @yi1("verification_fee")
    public int verificationFee;

    @yi1("referral_code")
    public String referralCode;

    @yi1("invite_link")
    public String inviteLink;

    @yi1("already_verified")
    public boolean alreadyVerified;

    @yi1("generations")
    public List<Gen> generations;

    /**
     * Holds one generation entry, where percent is a double but amount is an int.
     */
    public static class Gen {
        @yi1("generation") public int generation;
        @yi1("percent") public double percent;
        @yi1("amount") public int amount;
    }
}
