/*
 * Profile of the signed-in user as Gson reads it from JSON: identity, contact details, role,
 * verification flags, referral code and an optional reseller block.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class MeResponse {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("role")
    public String role;

    @SerializedName("phone_verified")
    public boolean phoneVerified;

    @SerializedName("kyc_verified")
    public boolean kycVerified;

    @SerializedName("referral_code")
    public String referralCode;

    /**
     * Typed as the nested UserData.ResellerData, so the reseller object maps to shop name, level,
     * verification flag and referral code, and it stays null when absent.
     */
    @SerializedName("reseller")
    public UserData.ResellerData reseller;

    /**
     * Repeats the top-level user fields except email. No field of this class has this type; only
     * its nested ResellerData is used as a field type.
     */
    public static class UserData {
        @SerializedName("id")
        public long id;

        @SerializedName("name")
        public String name;

        @SerializedName("phone")
        public String phone;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("role")
        public String role;

        @SerializedName("phone_verified")
        public boolean phoneVerified;

        @SerializedName("kyc_verified")
        public boolean kycVerified;

        @SerializedName("referral_code")
        public String referralCode;

        @SerializedName("reseller")
        public ResellerData reseller;

        public static class ResellerData {
            @SerializedName("shop_name")
            public String shopName;

            @SerializedName("level")
            public int level;

            @SerializedName("is_verified")
            public boolean isVerified;

            @SerializedName("referral_code")
            public String referralCode;
        }
    }
}
