/*
 * Holds a supplier application's state: whether one exists, its status, message, business name,
 * id, submission and review time strings, and rejection reason. These are followed by the
 * application-fee payment fields.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class SupplierApplicationResponse {

    @SerializedName("has_application") public boolean hasApplication;
    @SerializedName("status") public String status;
    @SerializedName("message") public String message;
    @SerializedName("business_name") public String businessName;
    @SerializedName("id") public int id;
    @SerializedName("submitted_at") public String submittedAt;
    @SerializedName("reviewed_at") public String reviewedAt;
    @SerializedName("rejection_reason") public String rejectionReason;

    // Application-fee payment info.
    @SerializedName("fee_paid") public boolean feePaid;
    /**
     * feePaid and feeStatus are separate fields, so both a flag and a status string are kept.
     * feeAmount is an int, unlike the long amounts elsewhere.
     */
    @SerializedName("fee_status") public String feeStatus;
    @SerializedName("fee_amount") public int feeAmount;
    @SerializedName("fee_gateway") public String feeGateway;
    @SerializedName("fee_msisdn") public String feeMsisdn;
    @SerializedName("fee_trx_id") public String feeTrxId;
    @SerializedName("fee_verified_at") public String feeVerifiedAt;
    @SerializedName("fee_note") public String feeNote;
}
