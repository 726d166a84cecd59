/*
 * Holds a withdrawal reply: a message, the withdrawal as a WithdrawalListResponse.Item, and a map
 * of field validation messages.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;
import java.util.Map;

import app.core.yi1;

public class WithdrawResponse {

    @yi1("message")
    public String message;

    @yi1("data")
    public WithdrawalListResponse.Item data;

    /** Field name to validation messages. */
    @yi1("errors")
    public Map<String, List<String>> errors;
}
