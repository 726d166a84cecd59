package app.core;

import java.util.Locale;

/** Taka amounts as the app shows them: "৳ 12,500". */
public final class MoneyFormat {

    public static String format(long amount) {
        // Locale.US fixes comma grouping on every device.
        return "৳ " + String.format(Locale.US, "%,d", amount);
    }
}
