/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.nio.charset.Charset;

/** Kotlin's Charsets. */
public final class TextCharsets {
    public static Charset utf8;
}
