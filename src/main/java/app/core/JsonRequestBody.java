/*
 * Converts a value into a JSON request body. The adapter writes the value through a JSON writer
 * into an in-memory buffer, encoded as UTF-8. The buffered bytes are then paired with a fixed
 * `application/json` UTF-8 content type.
 */
package app.core;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public final class JsonRequestBody implements ValueConverter {

    public final ValueAdapter adapter;
    public final JsonEngine engine;
    public static final ContentType JSON_MEDIA_TYPE;

    static {
        RegexPattern pattern = ContentType.PATTERN;
        JSON_MEDIA_TYPE = Helpers.toContentType("application/json; charset=UTF-8");
    }

    public JsonRequestBody(JsonEngine engine, ValueAdapter adapter) {
        this.engine = engine;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) {
        DataBuffer buffer = new DataBuffer();
        // The writer encodes characters as UTF-8, matching the charset declared in the content
        // type.
        OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), StandardCharsets.UTF_8);
        JsonOutput output = this.engine.newWriter(writer);
        this.adapter.write(output, value);
        // The writer is closed before the buffer size is read, so characters held inside the
        // writer are flushed into the buffer first.
        output.close();
        ByteSequence bytes = buffer.readSequence(buffer.size);
        int marker = RequestBodies.MARKER;
        return new EventPayload(JSON_MEDIA_TYPE, bytes);
    }
}
