/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Tink's KeyData.KeyMaterialType. */
public enum KeyMaterial {
    REMOTE, SYMMETRIC
}
