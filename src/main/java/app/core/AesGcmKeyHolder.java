/*
 * Builds, once at class load, four static helpers for an AES-GCM key format and for key entries.
 * The two parsers share one type-URL byte string, while the two serializers are created from
 * classes alone.
 */
package app.core;

public abstract class AesGcmKeyHolder {
    public static final FormatSerializer aesGcmKeyFormat;
    public static final FormatParser aesGcmKeyManager;
    public static final KeyEntrySerializer keyTypeTemplate;
    public static final KeyEntryParser keysetTemplate;

    static {
        AsciiBytes typeUrl = AsciiCodec.toBytes("type.googleapis.com/google.crypto.tink.AesGcmKey");
        aesGcmKeyFormat = new FormatSerializer(AesGcmFormat.class);
        aesGcmKeyManager = new FormatParser(typeUrl);
        keyTypeTemplate = new KeyEntrySerializer(AesGcmKeyEntry.class);
        ParserFunction parserFunction = new ParserFunction((byte) 18);
        keysetTemplate = new KeyEntryParser(typeUrl, parserFunction);
    }
}
