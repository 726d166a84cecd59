/*
 * Converts a ResponseBody2 to an object and reports the Type it produces.
 */
package app.core;

import java.lang.reflect.Type;

public interface TypedConverter {
    Object convert(ResponseBody2 response);

    Type getType();
}
