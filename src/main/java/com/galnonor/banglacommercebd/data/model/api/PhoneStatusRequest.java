package com.galnonor.banglacommercebd.data.model.api;

public class PhoneStatusRequest {
    /** No @SerializedName annotation — Gson uses the literal field name "phone" as the JSON key. */
    public final String phone;

    /**
     * Phone is stored as given; there is no trimming or format check here.
     */
    public PhoneStatusRequest(String phone) { this.phone = phone; }
}
