/*
 * Annotation, kept at runtime, that carries a string value and an encoded flag that defaults to
 * false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedString {
    String value();

    boolean encoded() default false;
}
