package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

public class LoginRequest {
    @ei1("phone")
    public final String phone;

    @ei1("password")
    public final String password;

    @ei1("device_id")
    public final String deviceId;

    /**
     * All three values are stored as given; no null or blank checks here.
     */
    public LoginRequest(String phone, String password, String deviceId) {
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
    }
}
