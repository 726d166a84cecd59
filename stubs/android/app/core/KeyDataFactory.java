/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Tink's Registry. */
public final class KeyDataFactory {
    public static KeyMaterial newKeyData(KeyTemplateSpec template) {
        return null;
    }
}
