package com.galnonor.banglacommercebd.data.model;

/** Supplier payment terms — the advance required before delivery. */
public class PaymentTerms {
    public final boolean codAllowed;
    public final long advanceAmount;  // advance amount in ৳
    public final String note;

    /**
     * No validation. ApiProducts passes an advance of 0 with codAllowed true for full cash on
     * delivery.
     */
    public PaymentTerms(boolean codAllowed, long advanceAmount, String note) {
        this.codAllowed = codAllowed;
        this.advanceAmount = advanceAmount;
        this.note = note;
    }
}
