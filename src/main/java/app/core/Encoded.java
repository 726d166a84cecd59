package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks whether the annotated value is already encoded.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
    /**
     * Whether the value is already encoded.
     */
    boolean encoded() default false;
}
