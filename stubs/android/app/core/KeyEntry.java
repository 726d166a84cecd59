/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Tink's Keyset.Key message. */
public class KeyEntry {
    public static MessageBuilder newBuilder() {
        return null;
    }

    public void setKeyData(KeyData keyData) {
    }

    public void setKeyData(KeyMaterial keyData) {
    }

    public void setKeyId(int keyId) {
    }

    public void setEnabled() {
    }

    public void markEnabled() {
    }

    public void setOutputPrefixType(PrefixType prefixType) {
    }

    public int keyId() {
        return 0;
    }

    public int getKeyId() {
        return 0;
    }
}
