/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.security.GeneralSecurityException;

/** Tink's Registry. */
public final class KeyRegistry {
    public static KeyData newKeyData(KeyTemplateProto template) throws GeneralSecurityException {
        return null;
    }
}
