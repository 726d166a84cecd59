package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

/**
 * Mirrors UserData's keys plus email; reseller uses the nested UserData.ResellerData type.
 */
public class MeResponse {
    @ei1("id")
    public long id;

    @ei1("name")
    public String name;

    @ei1("phone")
    public String phone;

    @ei1("email")
    public String email;

    @ei1("avatar")
    public String avatar;

    @ei1("role")
    public String role;

    @ei1("phone_verified")
    public boolean phoneVerified;

    @ei1("kyc_verified")
    public boolean kycVerified;

    @ei1("referral_code")
    public String referralCode;

    @ei1("reseller")
    public UserData.ResellerData reseller;

    /**
     * Same shape as MeResponse minus email; also used as AuthTokenResponse.user.
     */
    public static class UserData {
        @ei1("id")
        public long id;

        @ei1("name")
        public String name;

        @ei1("phone")
        public String phone;

        @ei1("avatar")
        public String avatar;

        @ei1("role")
        public String role;

        @ei1("phone_verified")
        public boolean phoneVerified;

        @ei1("kyc_verified")
        public boolean kycVerified;

        @ei1("referral_code")
        public String referralCode;

        @ei1("reseller")
        public ResellerData reseller;

        /**
         * referralCode here is separate from the user-level referral_code key.
         */
        public static class ResellerData {
            @ei1("shop_name")
            public String shopName;

            @ei1("level")
            public int level;

            @ei1("is_verified")
            public boolean isVerified;

            @ei1("referral_code")
            public String referralCode;
        }
    }
}
