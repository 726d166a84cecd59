/*
 * Creates an adapter only when the requested raw type is exactly java.sql.Timestamp, wrapping the
 * engine's Date adapter; other types get null.
 */
package app.core;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements ValueAdapterFactory {
    @Override
    public final ValueAdapter create(JsonEngine engine, TypeRef type) {
        if (type.rawType != Timestamp.class)
            return null;
        ValueAdapter adapter = engine.getAdapter(new TypeRef<>(Date.class));
        return new TimestampAdapter(adapter);
    }
}
