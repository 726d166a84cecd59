package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ManualPayInfoResponse {

    @SerializedName("bkash_number")
    public String bkashNumber;

    @SerializedName("nagad_number")
    public String nagadNumber;

    @SerializedName("default_referral_code")
    public String defaultReferralCode;

    @SerializedName("fees")
    public Fees fees;

    @SerializedName("gateways")
    public List<Gateway> gateways;

    /** Whether the given gateway code is enabled at the API level. */
    public final boolean isGatewayEnabled(String code) {
        // A listed gateway's own enabled flag wins, even when a number is known.
        Gateway g = findGateway(code);
        if (g != null) return g.enabled;
        // Unknown gateway code: enabled if a non-empty number is known.
        return !getGatewayNumber(code).isEmpty();
    }

    public final Gateway findGateway(String code) {
        // A null code or list returns null; on duplicate codes the first matching non-null entry
        // wins.
        if (gateways == null || code == null) return null;
        for (Gateway g : gateways) {
            if (g != null && code.equals(g.code)) return g;
        }
        return null;
    }

    /** Pull the number to display for a given gateway code. */
    public final String getGatewayNumber(String code) {
        Gateway g = findGateway(code);
        // A listed gateway with a null number falls through to the top-level fields.
        if (g != null && g.number != null) return g.number;
        // Fall back to the top-level bkash_number/nagad_number fields.
        if ("bkash".equals(code) && bkashNumber != null) return bkashNumber;
        if ("nagad".equals(code) && nagadNumber != null) return nagadNumber;
        // Never returns null; an unknown code with no number gives an empty string.
        return "";
    }

    public static class Gateway {
        @SerializedName("code")    public String code;
        @SerializedName("label")   public String label;
        @SerializedName("enabled") public boolean enabled;
        @SerializedName("number")  public String number;
    }

    public static class Fees {
        @SerializedName("reseller_verification") public int resellerVerification;
        @SerializedName("supplier_registration") public int supplierRegistration;
    }
}
