/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Tink's random key id, under both builds' names. */
public final class KeyIds {
    public static int randomKeyId() {
        return 0;
    }

    public static int randomId() {
        return 0;
    }
}
