/*
 * Holds the reply to saving a supplier product: message, status, product id, a note, and a map of
 * per-field validation messages.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class SupplierProductSaveResponse {

    @SerializedName("message") public String message;
    @SerializedName("status") public String status;
    @SerializedName("product_id") public long productId;
    @SerializedName("note") public String note;
    /** Field name to validation messages; null on success. */
    @SerializedName("errors") public Map<String, List<String>> errors;
}
