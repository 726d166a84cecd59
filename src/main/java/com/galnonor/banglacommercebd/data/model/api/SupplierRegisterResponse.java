/*
 * Holds the reply to a supplier registration: status, message, fee status and amount, a profile
 * id, and text fields for fee note, reason and note.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class SupplierRegisterResponse {

    @SerializedName("status") public String status;
    @SerializedName("message") public String message;
    @SerializedName("fee_status") public String feeStatus;
    @SerializedName("fee_amount") public int feeAmount;
    @SerializedName("profile_id") public long profileId;

    @SerializedName("fee_note") public String feeNote;
    @SerializedName("reason") public String reason;
    @SerializedName("note") public String note;
}
