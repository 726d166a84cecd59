package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Generic envelope for endpoints that return only a message string or an error.
 */
public class MessageResponse {
    @SerializedName("message")
    public String message;

    /**
     * error sits beside message, so both keys can be read from one body.
     */
    @SerializedName("error")
    public String error;
}
