/*
 * Token payload: access and refresh tokens, token type, an expiry value and the user parsed as
 * MeResponse.UserData.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class AuthTokenResponse {
    @JsonField("access_token")
    public String accessToken;
    @JsonField("refresh_token")
    public String refreshToken;
    @JsonField("token_type")
    public String tokenType;
    @JsonField("expires_in")
    public long expiresIn;
    @JsonField("user")
    public MeResponse.UserData user;
}
