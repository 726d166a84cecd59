/*
 * Holds withdrawal limits and state: available and held amounts, min and max, a fee percent, a
 * can-withdraw flag with blocked reason, allowed methods and a pending count.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class WithdrawInfoResponse {

    @yi1("available")
    public long available;

    @yi1("held")
    public long held;

    @yi1("min_withdraw")
    public long minWithdraw;

    @yi1("max_withdraw")
    public long maxWithdraw;

    /**
     * feePercent is an int, so it holds whole percents only, for example 2 but not 2.5.
     */
    @yi1("fee_percent")
    public int feePercent;

    @yi1("can_withdraw")
    public boolean canWithdraw;

    @yi1("blocked_reason")
    public String blockedReason;

    @yi1("methods")
    public List<String> methods;

    @yi1("pending_count")
    public int pendingCount;
}
