/*
 * Request body that registers a device token.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class DeviceTokenRequest {
    @JsonField("token")
    public final String token;
    @JsonField("platform")
    public final String platform;
    @JsonField("app_version")
    public final String appVersion;

    public DeviceTokenRequest(String token, String appVersion) {
        // platform is fixed to "android" for every instance. Only the token and the app version
        // come from the caller.
        this.platform = "android";
        this.token = token;
        this.appVersion = appVersion;
    }
}
