/*
 * Body for submitting a manual payment proof, serialized by Gson.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

public class ManualPaySubmitRequest {
    @SerializedName("purpose")        public String  purpose;
    @SerializedName("gateway")        public String  gateway;
    @SerializedName("sender_msisdn")  public String  senderMsisdn;
    @SerializedName("trx_id")         public String  trxId;
    @SerializedName("amount")         public Integer amount;
    @SerializedName("referral_code")  public String  referralCode;
    @SerializedName("order_id")       public Integer orderId;
    @SerializedName("campaign_id")    public Integer campaignId;

    /**
     * Sets only purpose, gateway and trxId. The other fields stay null until assigned, and Gson
     * skips null fields by default, so they are left out of the JSON unless set.
     */
    public ManualPaySubmitRequest(String purpose, String gateway, String trxId) {
        this.purpose = purpose;
        this.gateway = gateway;
        this.trxId   = trxId;
    }
}
