/*
 * JSON result holding an avatar string and a message.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class AvatarResponse {
    @JsonField("avatar")
    public String avatar;
    @JsonField("message")
    public String message;
}
