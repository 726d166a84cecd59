/*
 * Base for request bodies, with factories that turn a string or byte array into a
 * BytesRequestBody. Subclasses supply the length and the writing. The content type defaults to
 * MediaTypes.DEFAULT, and bodies are not one-shot unless a subclass overrides it.
 */
package app.core;

import java.nio.charset.Charset;

public abstract class RequestBody {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        ByteString.EMPTY.getClass();
    }

    /**
     * Encodes with the charset the media type names. If it names none, UTF-8 is used and
     * charset=utf-8 is appended so the header matches the bytes; text/plain becomes text/plain;
     * charset=utf-8.
     */
    public static final BytesRequestBody fromString(String content, MediaType contentType) {
        Charset charset = Charsets.UTF_8;
        if (contentType != null) {
            Charset declared = MediaType.charsetOf(contentType);
            if (declared == null) {
                try {
                    contentType = MediaTypeParser.parse(contentType + "; charset=utf-8");
                } catch (IllegalArgumentException unused) {
                    // If the extended type cannot be parsed, the body goes out with no content
                    // type.
                    contentType = null;
                }
            } else {
                charset = declared;
            }
        }
        byte[] bytes = content.getBytes(charset);
        return fromBytes(bytes, contentType);
    }

    public static final BytesRequestBody fromBytes(byte[] content, MediaType contentType) {
        int length = content.length;
        // Offset 0 and the full length always fit the array, so this check passes for any content.
        Util.checkOffsetAndCount((long) content.length, 0, length);
        return new BytesRequestBody(contentType, length, content);
    }

    public MediaType contentType() {
        return MediaTypes.DEFAULT;
    }

    public boolean isOneShot() {
        return false;
    }

    public abstract long contentLength();

    public abstract void writeTo(BufferedSink sink);
}
