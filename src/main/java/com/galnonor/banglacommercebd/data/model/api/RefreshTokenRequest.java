/*
 * Request body carrying one refresh token, written under the refresh_token key.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonName;

public class RefreshTokenRequest {
    @JsonName("refresh_token")
    public final String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
