package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

public class OtpSendRequest {
    @ei1("phone")   public final String phone;
    @ei1("purpose") public final String purpose;

    /**
     * Both values are stored as given, with no checks on phone or purpose.
     */
    public OtpSendRequest(String phone, String purpose) {
        this.phone = phone;
        this.purpose = purpose;
    }
}
