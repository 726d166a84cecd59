package com.galnonor.banglacommercebd.data.model;

/** One line in the reseller wallet history. */
public class WalletTxn {
    /**
     * The type does not fix the sign; amount carries it.
     */
    public enum Type { REFERRAL_BONUS, ORDER_HOLD, HOLD_RELEASE, PROFIT, DELIVERY_REFUND, COMMISSION, VERIFICATION_FEE, WITHDRAW, FORFEIT }

    public String id;
    public String refId;   // related reference id
    public Type type;
    public String date;
    /** Signed: + for credits, - for deductions. */
    public long amount;
    public String note;
}
