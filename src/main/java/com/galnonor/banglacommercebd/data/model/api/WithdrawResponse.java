/*
 * Holds a withdrawal reply: a message, the withdrawal as a WithdrawalListResponse.Item, and a map
 * of field validation messages.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class WithdrawResponse {

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public WithdrawalListResponse.Item data;

    /** Field name to validation messages. */
    @SerializedName("errors")
    public Map<String, List<String>> errors;
}
