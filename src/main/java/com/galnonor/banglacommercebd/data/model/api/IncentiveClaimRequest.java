/*
 * Request body naming the campaign being claimed.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class IncentiveClaimRequest {
    @JsonField("campaign_id")
    public long campaignId;
}
