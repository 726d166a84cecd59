/*
 * Holds a shop profile as flat public fields: status and message strings, fee status, business and
 * owner names, logo, location strings, bank details and delivery settings.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class ShopProfileResponse {

    @SerializedName("status") public String status;
    @SerializedName("message") public String message;
    @SerializedName("fee_status") public String feeStatus;
    @SerializedName("business_name") public String businessName;
    @SerializedName("owner_name") public String ownerName;
    @SerializedName("logo") public String logo;
    @SerializedName("division") public String division;
    @SerializedName("district") public String district;
    @SerializedName("address") public String address;
    @SerializedName("postal_code") public String postalCode;
    @SerializedName("bank_type") public String bankType;
    @SerializedName("account_number") public String accountNumber;
    @SerializedName("account_name") public String accountName;
    /**
     * The Java names here are shorter than their tagged keys. The two ints are delivery charges,
     * and the boolean after them is the advance flag.
     */
    @SerializedName("delivery_charge_inside_dhaka") public int deliveryInside;
    @SerializedName("delivery_charge_outside_dhaka") public int deliveryOutside;
    @SerializedName("delivery_charge_advance") public boolean deliveryAdvance;
}
