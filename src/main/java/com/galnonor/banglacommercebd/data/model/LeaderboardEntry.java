/*
 * Immutable leaderboard row whose rank is passed in by the caller, not computed here.
 */
package com.galnonor.banglacommercebd.data.model;

/** One ranked member on the leaderboard. */
public class LeaderboardEntry {
    public final int id;
    public final int rank;
    public final String name;
    public final String avatarUrl;
    public final String referralCode;
    public final int verifiedReferrals;
    public final int directReferrals;

    /**
     * No referral code is taken, so referralCode stays empty whatever member is ranked.
     */
    public LeaderboardEntry(int id, int rank, String name, String avatarUrl,
                            int verifiedReferrals, int directReferrals) {
        this.id = id;
        this.rank = rank;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.referralCode = ""; // always empty
        this.verifiedReferrals = verifiedReferrals;
        this.directReferrals = directReferrals;
    }
}
