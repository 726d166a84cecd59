package app.core;

/** Small text rules of the app. */
public final class StringHelper {

    /** True when the customer's district is the supplier's own district (case and spaces aside). */
    public static boolean matchesDistrict(String supplierDistrict, String districtLabel) {
        if (supplierDistrict == null || districtLabel == null) return false;
        String a = supplierDistrict.trim();
        return !a.isEmpty() && a.equalsIgnoreCase(districtLabel.trim());
    }
}
