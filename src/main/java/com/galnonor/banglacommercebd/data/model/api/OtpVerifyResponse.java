package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

public class OtpVerifyResponse {
    /**
     * The verification token comes with an int expiresIn, unlike AuthTokenResponse's long.
     */
    @ei1("verification_token") public String verificationToken;
    @ei1("expires_in")         public int    expiresIn;
    @ei1("message")            public String message;
}
