/*
 * HTTP body backed by a ByteContent: its length is the content's size, its type is the given
 * MediaKind, and writeTo passes the whole content to the sink in one write call.
 */
package app.core;

public final class EventPayload extends HttpBody {
    public final ByteContent content;
    public final MediaKind mediaType;

    public EventPayload(MediaKind mediaType, ByteContent content) {
        this.mediaType = mediaType;
        this.content = content;
    }

    @Override
    public final long contentLength() {
        return this.content.size();
    }

    @Override
    public final MediaKind contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(OutputSink outputSink) {
        outputSink.write(this.content);
    }
}
