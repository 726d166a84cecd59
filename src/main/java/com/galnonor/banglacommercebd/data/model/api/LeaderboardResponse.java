package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.ei1;

public class LeaderboardResponse {
    @ei1("data")
    public List<Row> data;

    /**
     * Boxed Integer, so the caller's rank can be null, unlike the int rank in each Row.
     */
    @ei1("my_rank")
    public Integer myRank;

    /**
     * cachedAt is kept as the raw string; no parsing happens here.
     */
    @ei1("cached_at")
    public String cachedAt;

    @ei1("meta")
    public Meta meta;

    public static class Row {
        @ei1("rank")
        public int rank;

        @ei1("id")
        public int id;

        @ei1("name")
        public String name;

        @ei1("avatar")
        public String avatar;

        @ei1("verified_referrals")
        public int verifiedReferrals;

        @ei1("direct_referrals")
        public int directReferrals;
    }

    public static class Meta {
        @ei1("total")
        public int total;

        @ei1("per_page")
        public int perPage;

        @ei1("current_page")
        public int currentPage;

        @ei1("last_page")
        public int lastPage;
    }
}
