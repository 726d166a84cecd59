/*
 * Wrapper holding a single Address under the data key.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class AddressResponse {
    @JsonField("data")
    public Address data;
}
