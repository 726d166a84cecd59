/*
 * Encodes a TimeRange by writing its two fields into the EncodingSink passed as context: startMs
 * with proto tag 1, then endMs with tag 2. The field specs are built once in the static block and
 * shared by the single INSTANCE.
 */
package app.core;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ValueEncoder {
    public static final FieldSpec START_MS_FIELD;
    public static final FieldSpec END_MS_FIELD;
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();

    static {
        // Each FieldSpec carries an immutable property map from the ProtoField annotation type to
        // its tag number.
        HashMap startProperties = FormKeys.mapOf(ProtoField.class, new ProtoFieldTag(1));
        START_MS_FIELD = new FieldSpec("startMs", FormKeys.immutableCopy(startProperties));
        HashMap endProperties = FormKeys.mapOf(ProtoField.class, new ProtoFieldTag(2));
        END_MS_FIELD = new FieldSpec("endMs", FormKeys.immutableCopy(endProperties));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        TimeRange timeRange = (TimeRange) obj;
        EncodingSink sink = (EncodingSink) context;
        // Both casts throw ClassCastException for other types; start is always written before end.
        sink.add(START_MS_FIELD, timeRange.startMs);
        sink.add(END_MS_FIELD, timeRange.endMs);
    }
}
