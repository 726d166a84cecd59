/*
 * JSON result with a single favourite flag.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class FavouriteResponse {
    @JsonField("favourite")
    public boolean favourite;
}
