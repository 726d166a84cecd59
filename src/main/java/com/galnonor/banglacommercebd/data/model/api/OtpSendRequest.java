package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable OTP request body. Gson writes the phone and purpose passed to the constructor under
 * the phone and purpose keys.
 */
public class OtpSendRequest {
    @SerializedName("phone")   public final String phone;
    @SerializedName("purpose") public final String purpose;

    public OtpSendRequest(String phone, String purpose) {
        this.phone = phone;
        this.purpose = purpose;
    }
}
