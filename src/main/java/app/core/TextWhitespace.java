/*
 * Validated whitespace settings: newlines may hold only \r and \n, indent only spaces and tabs,
 * and both are checked in the constructor before any field is set. EMPTY has no newline, no indent
 * and appendNewline false.
 */
package app.core;

public final class TextWhitespace {
    public static final TextWhitespace EMPTY = new TextWhitespace("", "", false);
    public final String indent;
    public final String newlines;
    public final boolean appendNewline;

    public TextWhitespace(String newlines, String indent, boolean appendNewline) {
        if (!newlines.matches("[\r\n]*")) {
            ErrorUtils.fail("Only combinations of \\n and \\r are allowed in newline.");
            // throw null raises a NullPointerException if fail returns, so a rejected value never
            // yields an instance.
            throw null;
        }
        if (!indent.matches("[ \t]*")) {
            ErrorUtils.fail("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
        this.newlines = newlines;
        this.indent = indent;
        this.appendNewline = appendNewline;
    }

    static {
        // Builds a newline-plus-two-space instance and discards it, so only the constructor checks
        // take effect.
        new TextWhitespace("\n", "  ", true);
    }
}
