/*
 * Immutable login body that Gson serializes to phone, password and device_id keys, with all three
 * values fixed at construction and passed through unchanged.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("phone")
    public final String phone;

    @SerializedName("password")
    public final String password;

    @SerializedName("device_id")
    public final String deviceId;

    public LoginRequest(String phone, String password, String deviceId) {
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
    }
}
