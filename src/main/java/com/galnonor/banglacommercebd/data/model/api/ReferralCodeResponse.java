/*
 * Holds a referral code and its invite link from a JSON object.
 */
package com.galnonor.banglacommercebd.data.model.api;

public class ReferralCodeResponse {
    @app.core.JsonName("referral_code")
    public String referralCode;

    @app.core.JsonName("invite_link")
    public String inviteLink;
}
