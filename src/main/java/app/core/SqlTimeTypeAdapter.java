/*
 * Converts between JSON strings in 12-hour "hh:mm:ss a" form and java.sql.Time, with JSON null
 * mapping to null in both directions. The shared SimpleDateFormat is used only inside synchronized
 * blocks, since that class is not thread-safe.
 */
package app.core;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeToken) {
            // Matches the exact Time class only. Any other type gets null, leaving it to other
            // factories.
            return typeToken.a == Time.class ? new SqlTimeTypeAdapter() : null;
        }
    };
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public final Object read(JsonReader in) {
        // 9 is the reader's null token
        if (in.F() == 9) {
            in.B();
            return null;
        }
        String value = in.D();
        synchronized (this) {
            TimeZone oldTz = dateFormat.getTimeZone();
            try {
                Date date = dateFormat.parse(value);
                // A pattern with only time fields parses onto the epoch day, so the Time carries
                // that day plus the parsed clock time.
                return new Time(date.getTime());
            } catch (ParseException e) {
                // Text not matching the pattern, for example "13:05" without seconds or a marker,
                // raises JsonSyntaxException with the reader's path.
                throw new JsonSyntaxException("Failed parsing '" + value + "' as SQL Time; at path "
                        + in.r(true), e);
            } finally {
                dateFormat.setTimeZone(oldTz);
            }
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        Time time = (Time) value;
        if (time == null) {
            out.s();
            return;
        }
        String timeString;
        synchronized (this) {
            timeString = dateFormat.format(time);
        }
        out.z(timeString);
    }
}
