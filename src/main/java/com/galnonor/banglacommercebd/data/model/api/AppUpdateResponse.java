/*
 * App update descriptor: version code and name, a url, notes, a size and a mandatory flag.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonField;

public class AppUpdateResponse {
    @JsonField("version_code")
    public int versionCode;
    @JsonField("version_name")
    public String versionName;
    @JsonField("url")
    public String url;
    @JsonField("notes")
    public String notes;
    @JsonField("size")
    public long size;
    @JsonField("mandatory")
    public boolean mandatory;
}
