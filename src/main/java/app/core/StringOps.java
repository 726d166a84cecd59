/*
 * Null-checking string helpers that forward to java.lang.String comparisons, picking the
 * case-sensitive or case-insensitive call from a flag. replace builds a new string by scanning for
 * matches with StringIndex.indexOf.
 */
package app.core;

public abstract class StringOps extends StringsBase {
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        // getClass() is called only to throw NullPointerException on a null text before any
        // comparison.
        text.getClass();
        if (!ignoreCase) {
            return text.endsWith(suffix);
        }
        // The region starts suffix.length() characters from the end. A suffix longer than text
        // gives a negative offset, for which regionMatches returns false.
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }
    public static boolean equalsIgnoreCase(String text, String other) {
        // A null text yields false instead of throwing.
        if (text == null) {
            return false;
        }
        return text.equalsIgnoreCase(other);
    }
    public static boolean regionMatches(int thisOffset, int otherOffset, int length, String text, String other, boolean ignoreCase) {
        text.getClass();
        other.getClass();
        return !ignoreCase ? text.regionMatches(thisOffset, other, otherOffset, length) : text.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }
    public static String replace(String text, String oldValue, String newValue) {
        text.getClass();
        int index = StringIndex.indexOf(text, oldValue, 0, false);
        if (index < 0) {
            return text;
        }
        int length = oldValue.length();
        // Search advances at least one character so an empty search string still terminates.
        int step = length >= 1 ? length : 1;
        // Sized for a single replacement. A negative result means the int sum overflowed, and that
        // is reported as OutOfMemoryError.
        int capacity = (text.length() - length) + newValue.length();
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder sb = new StringBuilder(capacity);
        int start = 0;
        do {
            sb.append(text, start, index).append(newValue);
            start = index + length;
            // Stops once a match position reaches the end of text, so no search starts past it.
            if (index >= text.length()) {
                break;
            }
            index = StringIndex.indexOf(text, oldValue, index + step, false);
        } while (index > 0);
        sb.append(text, start, text.length());
        return sb.toString();
    }
    public static boolean startsWithFrom(String text, String prefix, int startIndex, boolean ignoreCase) {
        text.getClass();
        // The case-insensitive path compares prefix.length() characters of text from startIndex
        // against prefix from offset 0.
        return !ignoreCase ? text.startsWith(prefix, startIndex) : regionMatches(startIndex, 0, prefix.length(), text, prefix, ignoreCase);
    }
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        text.getClass();
        prefix.getClass();
        return !ignoreCase ? text.startsWith(prefix) : regionMatches(0, 0, prefix.length(), text, prefix, ignoreCase);
    }

}
