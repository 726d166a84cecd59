/*
 * An application exception whose three constructors hand a message, a cause, or both straight to
 * BaseException.
 */
package app.core;

public final class AppException extends BaseException {
    public AppException(String msg) {
        super(msg);
    }

    public AppException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
