/*
 * Immutable request body carrying the cancellation reason under the reason key.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class CancelOrderRequest {
    @JsonField("reason")
    public final String reason;

    public CancelOrderRequest(String reason) {
        this.reason = reason;
    }
}
