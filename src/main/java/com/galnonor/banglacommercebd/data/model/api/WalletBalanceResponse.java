/*
 * Holds wallet available, held and total amounts as longs. Total is stored as given, not computed
 * here.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class WalletBalanceResponse {

    @SerializedName("available")
    public long available;

    @SerializedName("held")
    public long held;

    @SerializedName("total")
    public long total;
}
