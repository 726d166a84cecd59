/*
 * Runtime-visible annotation with a single boolean flag that defaults to false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AllowUnsafeNonAscii {

    boolean allowUnsafeNonAsciiValues() default false;
}
