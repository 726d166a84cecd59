/*
 * Carries a withdrawal: amount, method, account number, a generated idempotency key and the
 * current password, all final.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public class WithdrawRequest {

    @SerializedName("amount")
    public final long amount;

    @SerializedName("method")
    public final String method;

    @SerializedName("account_number")
    public final String accountNumber;

    /** fresh uuid per request */
    @SerializedName("idempotency_key")
    public final String idempotencyKey;

    @SerializedName("password")
    public final String password;

    public WithdrawRequest(long amount, String method, String accountNumber,
                           String currentPassword) {
        this.amount = amount;
        this.method = method;
        this.accountNumber = accountNumber;
        // Each instance gets a new random UUID. Resending the same object keeps the key, while
        // building a new object produces a different one.
        this.idempotencyKey = UUID.randomUUID().toString();
        this.password = currentPassword;
    }
}
