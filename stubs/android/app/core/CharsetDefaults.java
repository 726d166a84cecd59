/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.nio.charset.Charset;

/** The default charset. */
public final class CharsetDefaults {
    public static Charset fallback;
}
