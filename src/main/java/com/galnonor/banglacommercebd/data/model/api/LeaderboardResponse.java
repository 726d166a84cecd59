/*
 * Gson-mapped leaderboard payload: a page of ranked rows in data, the caller's own rank, a cache
 * timestamp string and pagination meta. Row and Meta are nested value holders that only
 * deserialization fills.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LeaderboardResponse {
    @SerializedName("data")
    public List<Row> data;

    /**
     * Boxed Integer, so an absent or null my_rank stays null instead of turning into 0 like the
     * primitive fields.
     */
    @SerializedName("my_rank")
    public Integer myRank;

    @SerializedName("cached_at")
    public String cachedAt;

    @SerializedName("meta")
    public Meta meta;

    public static class Row {
        @SerializedName("rank")
        public int rank;

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("verified_referrals")
        public int verifiedReferrals;

        @SerializedName("direct_referrals")
        public int directReferrals;
    }

    public static class Meta {
        @SerializedName("total")
        public int total;

        @SerializedName("per_page")
        public int perPage;

        @SerializedName("current_page")
        public int currentPage;

        @SerializedName("last_page")
        public int lastPage;
    }
}
