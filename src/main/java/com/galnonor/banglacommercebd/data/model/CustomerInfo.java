/*
 * Holds a customer's delivery details. The constructor runs each text argument through trimOrEmpty
 * and copies outsideDhaka unchanged, so no field is ever null and readers need no null checks.
 */
package com.galnonor.banglacommercebd.data.model;

/** Customer delivery details; every text field is trimmed, null becoming "". */
public class CustomerInfo {
    /** Loose BD phone check: 01 + [3-9] + 8 digits. */
    public static final String BD_PHONE = "^01[3-9]\\d{8}$";

    public final String name, phone, address, thana, district, note;
    public final boolean outsideDhaka;

    public CustomerInfo(String name, String phone, String address,
                        String thana, String district, boolean outsideDhaka, String note) {
        this.name = trimOrEmpty(name);
        this.phone = trimOrEmpty(phone);
        this.address = trimOrEmpty(address);
        this.thana = trimOrEmpty(thana);
        this.district = trimOrEmpty(district);
        this.outsideDhaka = outsideDhaka;
        this.note = trimOrEmpty(note);
    }

    /**
     * Example: "  Mirpur " gives "Mirpur", a blank "   " gives "", and null gives "" rather than
     * throwing.
     */
    public static String trimOrEmpty(String s) {
        return s == null ? "" : s.trim();
    }
}
