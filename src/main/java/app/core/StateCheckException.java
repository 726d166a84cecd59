/*
 * An IllegalStateException subtype carrying a message and, optionally, a cause.
 */
package app.core;

public final class StateCheckException extends IllegalStateException {
    public StateCheckException(String message) {
        super(message);
    }

    public StateCheckException(String message, Throwable cause) {
        super(message, cause);
    }
}
