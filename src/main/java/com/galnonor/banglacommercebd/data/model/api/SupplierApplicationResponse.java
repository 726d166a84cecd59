/*
 * Holds a supplier application's state: whether one exists, its status, message, business name,
 * id, submission and review time strings, and rejection reason. These are followed by the
 * application-fee payment fields.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class SupplierApplicationResponse {

    @yi1("has_application") public boolean hasApplication;
    @yi1("status") public String status;
    @yi1("message") public String message;
    @yi1("business_name") public String businessName;
    @yi1("id") public int id;
    @yi1("submitted_at") public String submittedAt;
    @yi1("reviewed_at") public String reviewedAt;
    @yi1("rejection_reason") public String rejectionReason;

    // Application-fee payment info.
    @yi1("fee_paid") public boolean feePaid;
    /**
     * feePaid and feeStatus are separate fields, so both a flag and a status string are kept.
     * feeAmount is an int, unlike the long amounts elsewhere.
     */
    @yi1("fee_status") public String feeStatus;
    @yi1("fee_amount") public int feeAmount;
    @yi1("fee_gateway") public String feeGateway;
    @yi1("fee_msisdn") public String feeMsisdn;
    @yi1("fee_trx_id") public String feeTrxId;
    @yi1("fee_verified_at") public String feeVerifiedAt;
    @yi1("fee_note") public String feeNote;
}
