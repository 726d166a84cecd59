/*
 * Request body naming a campaign and the referral ids sent with it.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.JsonField;

public class IncentiveApplyRequest {
    @JsonField("campaign_id")
    public long campaignId;
    @JsonField("referral_ids")
    public List<Long> referralIds;
}
