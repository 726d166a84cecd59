/*
 * Paged bonus history. Each Item holds coin and taka amounts with a status, and Meta holds the
 * paging fields.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.JsonField;

public class BonusHistoryResponse {
    @JsonField("data")
    public List<Item> data;
    @JsonField("meta")
    public Meta meta;
    @JsonField("coin_taka_rate")
    public double coinTakaRate = 1.0;

    public static class Item {
        @JsonField("id")
        public long id;
        @JsonField("name")
        public String name;
        @JsonField("coins")
        public long coins;
        @JsonField("taka")
        public long taka;
        @JsonField("status")
        public String status;
        @JsonField("created_at")
        public String createdAt;
    }

    public static class Meta {
        /**
         * Comparing current_page with last_page tells a caller whether more pages remain.
         */
        @JsonField("current_page")
        public int currentPage;
        @JsonField("last_page")
        public int lastPage;
        @JsonField("total")
        public int total;
    }
}
