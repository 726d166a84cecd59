/*
 * Carries shop name, shop address, nid and referral code as four public strings, each tagged with
 * a key.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class ResellerVerifyRequest {
    @SerializedName("shop_name") public String shopName;
    @SerializedName("shop_address") public String shopAddress;
    @SerializedName("nid") public String nid;
    @SerializedName("referral_code") public String referralCode;
}
