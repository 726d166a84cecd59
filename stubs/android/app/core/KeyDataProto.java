/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Tink's KeyData message. */
public class KeyDataProto {
    public static KeyDataBuilder newBuilder() {
        return null;
    }

    public void setTypeUrl(String typeUrl) {
    }

    public void setValue(KeyBytes value) {
    }

    public void setKeyMaterialType(KeyMaterial material) {
    }
}
