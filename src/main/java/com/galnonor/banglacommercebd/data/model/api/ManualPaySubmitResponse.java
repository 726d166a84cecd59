/*
 * Result of a manual payment submission: an ok flag, a status string, an optional reason and the
 * echoed purpose.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class ManualPaySubmitResponse {
    @SerializedName("ok")      public boolean ok;
    @SerializedName("status")  public String  status;

    @SerializedName("reason")  public String  reason;
    @SerializedName("purpose") public String  purpose;
}
