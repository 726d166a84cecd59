package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

public class ManualPaySubmitRequest {
    @ei1("purpose")        public String  purpose;
    @ei1("gateway")        public String  gateway;
    @ei1("sender_msisdn")  public String  senderMsisdn;
    @ei1("trx_id")         public String  trxId;
    @ei1("amount")         public Integer amount;
    @ei1("referral_code")  public String  referralCode;
    @ei1("order_id")       public Integer orderId;
    @ei1("campaign_id")    public Integer campaignId;

    /**
     * Only purpose, gateway and trxId are set here; the boxed amount and orderId stay null unless
     * assigned.
     */
    public ManualPaySubmitRequest(String purpose, String gateway, String trxId) {
        this.purpose = purpose;
        this.gateway = gateway;
        this.trxId   = trxId;
    }
}
