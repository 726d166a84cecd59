/*
 * Defines fourteen shared constants, each pairing one of four labels with a code from 0 to 3.
 * Codes 0 and 2 have all four labels, while codes 1 and 3 have no LEGACY entry. The class does not
 * override equals, so instances compare by identity: two instances with the same label and code
 * are still different objects.
 */
package app.core;

public final class OutputPrefixType {
    public static final OutputPrefixType tinkZero = new OutputPrefixType("TINK", (byte) 0);
    public static final OutputPrefixType crunchyZero = new OutputPrefixType("CRUNCHY", (byte) 0);
    public static final OutputPrefixType legacyZero = new OutputPrefixType("LEGACY", (byte) 0);
    public static final OutputPrefixType noPrefixZero = new OutputPrefixType("NO_PREFIX", (byte) 0);
    public static final OutputPrefixType tinkOne = new OutputPrefixType("TINK", (byte) 1);
    public static final OutputPrefixType crunchyOne = new OutputPrefixType("CRUNCHY", (byte) 1);
    public static final OutputPrefixType noPrefixOne = new OutputPrefixType("NO_PREFIX", (byte) 1);
    public static final OutputPrefixType tinkTwo = new OutputPrefixType("TINK", (byte) 2);
    public static final OutputPrefixType crunchyTwo = new OutputPrefixType("CRUNCHY", (byte) 2);
    public static final OutputPrefixType legacyTwo = new OutputPrefixType("LEGACY", (byte) 2);
    public static final OutputPrefixType noPrefixTwo = new OutputPrefixType("NO_PREFIX", (byte) 2);
    public static final OutputPrefixType tinkThree = new OutputPrefixType("TINK", (byte) 3);
    public static final OutputPrefixType crunchyThree = new OutputPrefixType("CRUNCHY", (byte) 3);
    public static final OutputPrefixType noPrefixThree = new OutputPrefixType("NO_PREFIX", (byte) 3);
    public final byte code;
    public final String label;

    public OutputPrefixType(String str, byte code) {
        this.code = code;
        this.label = str;
    }

    @Override
    public final String toString() {
        byte code = this.code;
        return this.label;
    }
}
