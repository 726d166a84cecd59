package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

public class OtpVerifyRequest {
    @ei1("phone") public final String phone;
    @ei1("otp")   public final String otp;

    /**
     * Stores phone and otp as given; the otp stays a string.
     */
    public OtpVerifyRequest(String phone, String otp) {
        this.phone = phone;
        this.otp = otp;
    }
}
