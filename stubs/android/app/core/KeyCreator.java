/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.security.GeneralSecurityException;

/** Tink's KeyTypeManager.KeyFactory. */
public interface KeyCreator {
    ProtoMessage parseKeyFormat(SerializedBytes bytes) throws ProtoParseException;

    void validateKeyFormat(ProtoMessage format) throws GeneralSecurityException;

    ProtoMessage createKey(ProtoMessage format) throws GeneralSecurityException;
}
