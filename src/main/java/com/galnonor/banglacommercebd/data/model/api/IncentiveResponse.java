/*
 * Incentive status: reseller and eligibility flags, the premium upgrade fee, the referrals that
 * qualify, and a list of Steps. Each Step groups one Campaign with the Application to it, the
 * Target progress rows, whether all targets are met, whether a claim is allowed, and any existing
 * Claim. The nested types are plain JSON holders with no logic. Flags such as done, allTargetsMet
 * and canClaim are taken from the JSON as given, not computed here.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.JsonField;

public class IncentiveResponse {
    @JsonField("is_active_reseller")
    public boolean isActiveReseller;
    @JsonField("eligible")
    public boolean eligible;
    @JsonField("has_campaign")
    public boolean hasCampaign;
    @JsonField("premium_upgrade_fee")
    public long premiumUpgradeFee;
    @JsonField("eligible_referrals")
    public List<Referral> eligibleReferrals;
    @JsonField("steps")
    public List<Step> steps;
    @JsonField("tier")
    public String tier;

    public static class Referral {
        @JsonField("id")
        public long id;
        @JsonField("name")
        public String name;
        @JsonField("phone")
        public String phone;
    }

    public static class Campaign {
        @JsonField("id")
        public long id;
        @JsonField("name")
        public String name;
        @JsonField("description")
        public String description;
        @JsonField("bonus_amount")
        public long bonusAmount;
        /**
         * referral_requirement is an int count, bonus_amount and apply_fee are long amounts, and
         * deadline stays a raw string.
         */
        @JsonField("referral_requirement")
        public int referralRequirement;
        @JsonField("apply_fee")
        public long applyFee;
        @JsonField("deadline")
        public String deadline;
    }

    public static class Target {
        @JsonField("type")
        public String type;
        @JsonField("label")
        public String label;
        /**
         * required and current are counts. done is stored separately, not derived from them.
         */
        @JsonField("required")
        public int required;
        @JsonField("current")
        public int current;
        @JsonField("done")
        public boolean done;
    }

    public static class Application {
        @JsonField("id")
        public long id;
        @JsonField("status")
        public String status;
        @JsonField("method")
        public String method;
        @JsonField("reject_reason")
        public String rejectReason;
        @JsonField("started_at")
        public String startedAt;
    }

    public static class Claim {
        @JsonField("id")
        public long id;
        @JsonField("status")
        public String status;
        @JsonField("bonus_amount")
        public long bonusAmount;
        @JsonField("paid_at")
        public String paidAt;
    }

    public static class Step {
        @JsonField("campaign")
        public Campaign campaign;
        @JsonField("application")
        public Application application;
        @JsonField("targets")
        public List<Target> targets;
        @JsonField("all_targets_met")
        public boolean allTargetsMet;
        @JsonField("can_claim")
        public boolean canClaim;
        @JsonField("claim")
        public Claim claim;
    }
}
