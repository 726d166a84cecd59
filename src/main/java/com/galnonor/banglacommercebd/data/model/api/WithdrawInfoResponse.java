/*
 * Holds withdrawal limits and state: available and held amounts, min and max, a fee percent, a
 * can-withdraw flag with blocked reason, allowed methods and a pending count.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WithdrawInfoResponse {

    @SerializedName("available")
    public long available;

    @SerializedName("held")
    public long held;

    @SerializedName("min_withdraw")
    public long minWithdraw;

    @SerializedName("max_withdraw")
    public long maxWithdraw;

    /**
     * feePercent is an int, so it holds whole percents only, for example 2 but not 2.5.
     */
    @SerializedName("fee_percent")
    public int feePercent;

    @SerializedName("can_withdraw")
    public boolean canWithdraw;

    @SerializedName("blocked_reason")
    public String blockedReason;

    @SerializedName("methods")
    public List<String> methods;

    @SerializedName("pending_count")
    public int pendingCount;
}
