/*
 * Runtime-retained annotation that names the query parameter an argument fills; encoded defaults
 * to false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface QueryParam {
   boolean encoded() default false;

   String value();
}
