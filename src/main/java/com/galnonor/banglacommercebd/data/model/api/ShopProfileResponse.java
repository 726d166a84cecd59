/*
 * Holds a shop profile as flat public fields: status and message strings, fee status, business and
 * owner names, logo, location strings, bank details and delivery settings.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class ShopProfileResponse {

    @yi1("status") public String status;
    @yi1("message") public String message;
    @yi1("fee_status") public String feeStatus;
    @yi1("business_name") public String businessName;
    @yi1("owner_name") public String ownerName;
    @yi1("logo") public String logo;
    @yi1("division") public String division;
    @yi1("district") public String district;
    @yi1("address") public String address;
    @yi1("postal_code") public String postalCode;
    @yi1("bank_type") public String bankType;
    @yi1("account_number") public String accountNumber;
    @yi1("account_name") public String accountName;
    /**
     * The Java names here are shorter than their tagged keys. The two ints are delivery charges,
     * and the boolean after them is the advance flag.
     */
    @yi1("delivery_charge_inside_dhaka") public int deliveryInside;
    @yi1("delivery_charge_outside_dhaka") public int deliveryOutside;
    @yi1("delivery_charge_advance") public boolean deliveryAdvance;
}
