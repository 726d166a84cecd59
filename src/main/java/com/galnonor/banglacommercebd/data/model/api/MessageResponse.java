package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

/**
 * Generic envelope for endpoints that return only a message string or an error.
 */
public class MessageResponse {
    @ei1("message")
    public String message;

    /**
     * error sits beside message, so both keys can be read from one body.
     */
    @ei1("error")
    public String error;
}
