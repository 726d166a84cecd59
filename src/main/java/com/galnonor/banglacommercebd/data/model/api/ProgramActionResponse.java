package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

/** Result of converting reseller-program coins: the amount converted, 0 when nothing was. */
public class ProgramActionResponse {
    @ei1("converted") public long   converted;
    @ei1("message")   public String message;
}
