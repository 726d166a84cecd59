/*
 * Carries shop name, shop address, nid and referral code as four public strings, each tagged with
 * a key.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class ResellerVerifyRequest {
    @yi1("shop_name") public String shopName;
    @yi1("shop_address") public String shopAddress;
    @yi1("nid") public String nid;
    @yi1("referral_code") public String referralCode;
}
