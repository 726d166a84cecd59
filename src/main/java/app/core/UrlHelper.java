package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** URLs and dates as the API sends them. */
public final class UrlHelper {

    /**
     * An absolute URL for an image or file path: null or blank gives null, http(s) URLs stay, and
     * a relative path resolves against the API's base URL.
     */
    public static String normalizeUrl(String url) {
        if (url == null || url.trim().isEmpty() || "null".equals(url.trim())) return null;
        String u = url.trim();
        if (u.startsWith("http://") || u.startsWith("https://") || u.startsWith("content:") || u.startsWith("file:")) return u;
        if (u.startsWith("//")) return "https:" + u;
        String base = ApiClient.baseUrl;
        if (base == null) return null;
        return base + (u.startsWith("/") ? u.substring(1) : u);
    }

    /** An ISO-8601 time ("2026-12-16T10:30:00.123456Z", "…+06:00", "2026-12-16 10:30:00" or "2026-12-16"), or null. */
    public static Date parseDate(String value) {
        if (value == null) return null;
        // SimpleDateFormat reads every digit of the fraction as milliseconds: keep three, padded.
        java.util.regex.Matcher fraction = java.util.regex.Pattern.compile("\\.(\\d+)").matcher(value);
        if (fraction.find()) value = value.substring(0, fraction.start()) + "." + (fraction.group(1) + "00").substring(0, 3) + value.substring(fraction.end());
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(value.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** "16 Dec 2026", or the text as given when it is no date. */
    public static String formatDate(String value) {
        Date d = parseDate(value);
        return d == null ? (value == null ? "" : value) : new SimpleDateFormat("d MMM yyyy", Locale.US).format(d);
    }

    /** "16 Dec 2026, 4:30 PM" in this device's time zone, or the text as given when it is no date. */
    public static String formatDateTime(String value) {
        Date d = parseDate(value);
        return d == null ? (value == null ? "" : value) : new SimpleDateFormat("d MMM yyyy, h:mm a", Locale.US).format(d);
    }
}
