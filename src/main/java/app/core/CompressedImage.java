package app.core;

/** An image made ready for upload: its encoded bytes, MIME type and file extension (with the dot). */
public final class CompressedImage {
    public final byte[] bytes;
    public final String mimeType;
    public final String extension;

    public CompressedImage(byte[] bytes, String mimeType, String extension) {
        this.bytes = bytes;
        this.mimeType = mimeType;
        this.extension = extension;
    }
}
