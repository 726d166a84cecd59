package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

/**
 * ok is a primitive boolean; reason and purpose are plain strings.
 */
public class ManualPaySubmitResponse {
    @ei1("ok")      public boolean ok;
    @ei1("status")  public String  status;

    @ei1("reason")  public String  reason;
    @ei1("purpose") public String  purpose;
}
