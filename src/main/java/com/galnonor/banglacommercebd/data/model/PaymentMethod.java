package com.galnonor.banglacommercebd.data.model;

/** A mobile-banking wallet a payment can be sent through. */
public enum PaymentMethod {
    BKASH("bKash", "বিকাশ", "#E2136E"),
    NAGAD("Nagad", "নগদ", "#F6921E");

    /**
     * Display spelling; it differs from the constant's name(), which is upper case.
     */
    public final String name;
    public final String labelBn;
    /** Brand colour as a hex string. */
    public final String brandHex;
    public final String hint;

    PaymentMethod(String name, String labelBn, String brandHex) {
        this.name = name;
        this.labelBn = labelBn;
        this.brandHex = brandHex;
        // Every method gets the same placeholder hint.
        this.hint = "01XXXXXXXXX";
    }
}
