/*
 * Compares either byte arrays (mode 0) or strings read as long integers (any other mode), with the
 * mode fixed at construction.
 */
package app.core;

import java.util.Comparator;

public final class ByteArrayOrNumericComparator implements Comparator {
    public final byte mode;

    public ByteArrayOrNumericComparator(byte mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0 -> {
                final byte[] a = (byte[]) o1;
                final byte[] b = (byte[]) o2;
                // Bytes are compared only when the lengths match, and then the first differing
                // signed byte decides; otherwise the length difference alone decides, so {9} sorts
                // before {1, 2}.
                if (a.length == b.length) for (int i = 0; i < a.length; i++) {
                    byte a1 = a[i];
                    byte b1 = b[i];
                    if (a1 != b1) return a1 - b1;
                }
                return a.length - b.length;
            }
            default -> {
                final String a = (String) o1;
                final String b = (String) o2;
                long      p;
                try {
                    // A string that is not a valid long, null included, counts as 0, so "abc" and
                    // "0" compare equal.
                    p = Long.parseLong(a);
                } catch (NumberFormatException ignored) {
                    p = 0;
                }
                long p1;
                try {
                    p1 = Long.parseLong(b);
                } catch (NumberFormatException ignored) {
                    p1 = 0;
                }
                return Long.compare(p, p1);
            }
        }
    }
}
