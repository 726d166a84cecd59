/*
 * Wraps a list of plain strings under the data key.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SuggestResponse {
    @SerializedName("data")
    public List<String> data;
}
