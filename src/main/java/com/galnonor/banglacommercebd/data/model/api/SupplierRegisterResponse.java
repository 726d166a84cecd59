/*
 * Holds the reply to a supplier registration: status, message, fee status and amount, a profile
 * id, and text fields for fee note, reason and note.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.yi1;

public class SupplierRegisterResponse {

    @yi1("status") public String status;
    @yi1("message") public String message;
    @yi1("fee_status") public String feeStatus;
    @yi1("fee_amount") public int feeAmount;
    @yi1("profile_id") public long profileId;

    @yi1("fee_note") public String feeNote;
    @yi1("reason") public String reason;
    @yi1("note") public String note;
}
