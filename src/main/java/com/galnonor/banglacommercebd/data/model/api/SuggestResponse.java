/*
 * Wraps a list of plain strings under the data key.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class SuggestResponse {
    @yi1("data")
    public List<String> data;
}
