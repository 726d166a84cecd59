package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable body carrying the phone number and the entered OTP code, serialized by Gson under the
 * phone and otp keys.
 */
public class OtpVerifyRequest {
    @SerializedName("phone") public final String phone;
    @SerializedName("otp")   public final String otp;

    public OtpVerifyRequest(String phone, String otp) {
        this.phone = phone;
        this.otp = otp;
    }
}
