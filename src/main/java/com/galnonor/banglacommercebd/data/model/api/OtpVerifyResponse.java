package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * OTP check result: a verification token, its expires_in value (0 if absent) and a message.
 */
public class OtpVerifyResponse {
    @SerializedName("verification_token") public String verificationToken;
    @SerializedName("expires_in")         public int    expiresIn;
    @SerializedName("message")            public String message;
}
