/*
 * Carries an order id and a purpose string for a wallet payment.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class WalletPayRequest {

    @SerializedName("order_id")
    public long orderId;

    /**
     * The initializer sets this before the constructor body runs. The field isn't final, so
     * callers may overwrite it.
     */
    @SerializedName("purpose")
    public String purpose = "order_advance";

    public WalletPayRequest(long orderId) {
        this.orderId = orderId;
    }
}
