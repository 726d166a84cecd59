/*
 * Holds wallet available, held and total amounts as longs. Total is stored as given, not computed
 * here.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class WalletBalanceResponse {

    @yi1("available")
    public long available;

    @yi1("held")
    public long held;

    @yi1("total")
    public long total;
}
