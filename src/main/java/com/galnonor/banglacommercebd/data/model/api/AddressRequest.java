/*
 * Outgoing address body using the same JSON keys as Address, without the id.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class AddressRequest {
    @JsonField("label")
    public String label;
    @JsonField("name")
    public String name;
    @JsonField("phone")
    public String phone;
    @JsonField("address")
    public String address;
    @JsonField("thana")
    public String thana;
    @JsonField("district")
    public String district;
    @JsonField("is_default")
    public boolean isDefault;
}
