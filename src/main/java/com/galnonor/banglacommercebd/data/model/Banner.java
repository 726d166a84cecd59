/*
 * Plain data holder whose fields are filled from the JSON keys named in each JsonField annotation.
 */
package com.galnonor.banglacommercebd.data.model;

import app.core.JsonField;

/** A slide on the dashboard banner. */
public class Banner {
    @JsonField("id")
    public int id;
    @JsonField("image_url")
    public String imageUrl;
    @JsonField("link_url")
    public String linkUrl;
}
