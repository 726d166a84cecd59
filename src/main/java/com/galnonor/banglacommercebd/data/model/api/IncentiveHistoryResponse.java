/*
 * Incentive history as two lists: applications (AppRow) and claims (ClaimRow). Both row types
 * carry an id, a campaign name, a status and a created_at string. Claims also hold a bonus amount
 * and paid_at.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.JsonField;

public class IncentiveHistoryResponse {
    @JsonField("applications")
    public List<AppRow> applications;
    @JsonField("claims")
    public List<ClaimRow> claims;

    public static class AppRow {
        @JsonField("id")
        public long id;
        @JsonField("campaign")
        public String campaign;
        @JsonField("method")
        public String method;
        @JsonField("status")
        public String status;
        @JsonField("created_at")
        public String createdAt;
    }

    public static class ClaimRow {
        @JsonField("id")
        public long id;
        @JsonField("campaign")
        public String campaign;
        @JsonField("bonus_amount")
        public long bonusAmount;
        @JsonField("status")
        public String status;
        @JsonField("created_at")
        public String createdAt;
        /**
         * paid_at stays a raw string like created_at, and this class does no parsing.
         */
        @JsonField("paid_at")
        public String paidAt;
    }
}
