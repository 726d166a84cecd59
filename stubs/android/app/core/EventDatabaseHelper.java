/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.Context;

/** Firebase datatransport's SchemaManager. */
public class EventDatabaseHelper {
    public static int schemaVersion;

    public EventDatabaseHelper(int version, Context context, String name) {
    }
}
