/*
 * Builds, once at class load, the four static helpers for ChaCha20-Poly1305 parameters and keys.
 * Both readers share one byte string made from the key's type URL. The writers are bound to
 * ChaChaPolyParameters and ChaChaPolyKey, and the key reader also receives a MultiAction.
 */
package app.core;

public abstract class ChaCha20Poly1305Keys {

    public static final ParamsWriter primitiveWrapper;

    public static final ParamsReader typeUrlKeyHandle;

    public static final KeyWriter keyManagerFactory;

    public static final KeyReader keyTemplateFactory;

    static {
        ByteString2 typeUrlBytes =
                ByteUtil.toBytes("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        primitiveWrapper = new ParamsWriter(ChaChaPolyParameters.class);
        typeUrlKeyHandle = new ParamsReader(typeUrlBytes);
        keyManagerFactory = new KeyWriter(ChaChaPolyKey.class);
        MultiAction keyFormat = new MultiAction((byte) 5);
        keyTemplateFactory = new KeyReader(typeUrlBytes, keyFormat);
    }
}
