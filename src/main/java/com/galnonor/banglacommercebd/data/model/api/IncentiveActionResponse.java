/*
 * Result of an incentive action: an ok flag, a reason string, and the application or claim id
 * involved.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class IncentiveActionResponse {
    @JsonField("ok")
    public boolean ok;
    @JsonField("reason")
    public String reason;
    @JsonField("application_id")
    public long applicationId;
    @JsonField("claim_id")
    public long claimId;
}
