/*
 * Carries an order id and a purpose string for a wallet payment.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class WalletPayRequest {

    @yi1("order_id")
    public long orderId;

    /**
     * The initializer sets this before the constructor body runs. The field isn't final, so
     * callers may overwrite it.
     */
    @yi1("purpose")
    public String purpose = "order_advance";

    public WalletPayRequest(long orderId) {
        this.orderId = orderId;
    }
}
