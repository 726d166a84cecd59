/*
 * Holds the reply to saving a supplier product: message, status, product id, a note, and a map of
 * per-field validation messages.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;
import java.util.Map;

import app.core.yi1;

public class SupplierProductSaveResponse {

    @yi1("message") public String message;
    @yi1("status") public String status;
    @yi1("product_id") public long productId;
    @yi1("note") public String note;
    /** Field name to validation messages; null on success. */
    @yi1("errors") public Map<String, List<String>> errors;
}
