/*
 * Result of a cancellation: a message, the order id, the refunded amount and the resulting status.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class CancelOrderResponse {
    @JsonField("message")
    public String message;
    @JsonField("order_id")
    public long orderId;
    @JsonField("refunded")
    public long refunded;
    @JsonField("status")
    public String status;
}
