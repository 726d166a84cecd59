/*
 * Wrapper holding a JSON list of addresses under the data key.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.JsonField;

public class AddressListResponse {
    @JsonField("data")
    public List<Address> data;
}
