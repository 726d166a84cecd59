/*
 * Creates a Call2 for a given Request.
 */
package app.core;

public interface ServiceFactory {
    Call2 create(Request request);
}
