package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

/** Result of converting reseller-program coins: the amount converted, 0 when nothing was. */
public class ProgramActionResponse {
    @SerializedName("converted") public long   converted;
    @SerializedName("message")   public String message;
}
