package com.galnonor.banglacommercebd.data.model;

/** The four-step fulfilment pipeline plus the returned and cancelled end states. */
public enum OrderStatus {
    PENDING("পেন্ডিং", 0),
    PROCESSING("প্রসেসিং", 1),
    SHIPPING("শিপিং", 2),
    DELIVERED("ডেলিভারড", 3),
    /**
     * step -1 marks the end states that sit outside the four-step pipeline.
     */
    RETURNED("রিটার্ন", -1),
    CANCELLED("বাতিল", -1);

    public final String label;
    public final int step;

    OrderStatus(String label, int step) {
        this.label = label;
        this.step = step;
    }

    /**
     * Maps a raw {@code status} string to this enum, matching on enum name (case-insensitively)
     * or the Bangla {@link #label}. {@code "confirmed"} maps to {@link #PROCESSING}. Null and
     * unknown values fall back to {@link #PENDING}.
     */
    public static OrderStatus parse(String status) {
        if (status == null) return PENDING;
        // Checked first because "confirmed" matches no enum name or label.
        if ("confirmed".equalsIgnoreCase(status)) return PROCESSING;
        for (OrderStatus s : values()) {
            // Names compare ignoring case, while labels must match exactly.
            if (s.name().equalsIgnoreCase(status) || s.label.equals(status)) return s;
        }
        return PENDING;
    }
}
