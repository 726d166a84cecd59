/*
 * JSON-mapped saved address with helpers that format it for display.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class Address {
    @JsonField("id")
    public long id;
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

    /** street + " · " + area + ", " + district. */
    public final String getFullAddress() {
        StringBuilder full = new StringBuilder(address == null ? "" : address.trim());
        boolean hasArea = thana != null && !thana.trim().isEmpty();
        boolean hasDistrict = district != null && !district.trim().isEmpty();
        // A blank thana or district is dropped together with its separator. For example, "Road 5"
        // with a blank thana and district "Dist" gives "Road 5 · Dist". All blank gives "".
        String location = hasArea && hasDistrict
                ? thana.trim() + ", " + district.trim()
                : hasArea ? thana.trim() : hasDistrict ? district.trim() : "";
        if (!location.isEmpty()) {
            // The middle dot appears only when both the street and the location are non-empty.
            if (full.length() > 0) full.append(" · ");
            full.append(location);
        }
        return full.toString();
    }

    public final String getDisplayName() {
        // A non-blank label is returned untrimmed. Otherwise it returns the name, or "" when the
        // name is null.
        return label != null && !label.trim().isEmpty()
                ? label
                : name == null ? "" : name;
    }
}
